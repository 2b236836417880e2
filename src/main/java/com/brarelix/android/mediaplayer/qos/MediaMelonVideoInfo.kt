package com.brarelix.android.mediaplayer.qos

import com.brarelix.android.core.data.feeds.playlist.VideoInfo

/**
 * MediaMelon specific video info wrapper.
 */
data class MediaMelonVideoInfo(
	val videoInfo: VideoInfo
)
