package com.brarelix.android.mediaplayer.source

import com.google.android.exoplayer2.source.MediaSource

/**
 * A content is a source and it's uri.
 */
data class Content(
    val source: MediaSource,
    val uri: String
)
