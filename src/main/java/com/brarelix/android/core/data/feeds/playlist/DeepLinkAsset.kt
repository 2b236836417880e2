package com.brarelix.android.core.data.feeds.playlist

/**
 * Data class for deep link playback, holding the complete VideoInfo object.
 */
data class DeepLinkAsset(val videoInfo: VideoInfo, val autoRunVideo: Boolean)
