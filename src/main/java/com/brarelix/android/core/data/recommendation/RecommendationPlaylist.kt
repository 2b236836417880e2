package com.brarelix.android.core.data.recommendation

import com.brarelix.android.core.data.feeds.playlist.VideoInfo

/**
 * A recommendation row as the screens show it: its id, its title and its videos.
 */
data class RecommendationPlaylist(
    val id: String,
    val title: String,
    val videos: List<VideoInfo>
)
