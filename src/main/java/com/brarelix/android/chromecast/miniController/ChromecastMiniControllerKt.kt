/*
 * Reports whether a RemoteMediaClient is playing, buffering, paused or loading its next item; the
 * HIDDEN deprecation level keeps Kotlin callers from using it.
 */
package com.brarelix.android.chromecast.miniController

import com.google.android.gms.cast.framework.media.RemoteMediaClient

@Deprecated("ChromecastMiniController.kt declares the one in use", level = DeprecationLevel.HIDDEN)
internal fun RemoteMediaClient.chromecastActivated(): Boolean {
    return this.isPlaying || this.isBuffering || this.isPaused || this.isLoadingNextItem
}
