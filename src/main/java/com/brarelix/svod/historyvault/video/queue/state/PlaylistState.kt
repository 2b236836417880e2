/*
 * Result of asking for the next video: none left, or the video to play.
 */
package com.brarelix.svod.historyvault.video.queue.state

import com.brarelix.android.core.data.feeds.playlist.VideoInfo

sealed class PlaylistState {
    object PlaylistEmpty : PlaylistState()
    class NextContent(val video: VideoInfo) : PlaylistState()
}
