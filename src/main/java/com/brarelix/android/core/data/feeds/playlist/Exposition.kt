package com.brarelix.android.core.data.feeds.playlist

/**
 * primaryListSize is mutable and stays 0 unless a caller sets it.
 */
data class Exposition  (val videoInfo: VideoInfo, var primaryListSize: Int = 0)
