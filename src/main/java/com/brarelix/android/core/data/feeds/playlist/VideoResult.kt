package com.brarelix.android.core.data.feeds.playlist

import com.google.gson.annotations.SerializedName

/**
 * Response of the video and exposition queries: the matching videos in [videoInfo].
 */
data class VideoResult(
    @SerializedName("results")
    val videoInfo: List<VideoInfo>
)
