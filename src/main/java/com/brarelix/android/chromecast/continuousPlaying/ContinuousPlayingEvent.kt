/*
 * Overlay commands: show a video card, hide it, or play a video together with a snapshot of the
 * rebuilt queue.
 */
package com.brarelix.android.chromecast.continuousPlaying

import com.brarelix.android.core.data.feeds.playlist.VideoInfo

sealed class ContinuousPlayingEvent {
    class Show(val videoInfo: VideoInfo) : ContinuousPlayingEvent()
    object Hide : ContinuousPlayingEvent()
    class PlayNow(val videoInfo: VideoInfo, val videoList: List<VideoInfo>): ContinuousPlayingEvent()
}
