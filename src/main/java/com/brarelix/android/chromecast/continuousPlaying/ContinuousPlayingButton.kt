/*
 * Overlay click actions: PlayNow carries the video on screen, while ExitButton carries nothing.
 */
package com.brarelix.android.chromecast.continuousPlaying

import com.brarelix.android.core.data.feeds.playlist.VideoInfo

sealed class ContinuousPlayingButton {
    class PlayNow(val videoInfo: VideoInfo): ContinuousPlayingButton()
    class ExitButton(): ContinuousPlayingButton()
}
