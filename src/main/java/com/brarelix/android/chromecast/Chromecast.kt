/*
 * Defines the casting contract: the active session, continuous-play control, and event streams for
 * the device chooser dialog, connection and receiver state. It also covers installing a cast
 * button in a menu and loading a video at a progress position, optionally with a list of videos.
 */
package com.brarelix.android.chromecast

import android.view.Menu
import com.brarelix.android.chromecast.continuousPlaying.ChromecastContinuousPlaying
import com.brarelix.android.chromecast.dialog.event.ChooserDialogState
import com.brarelix.android.chromecast.event.CastReceiverState
import com.brarelix.android.chromecast.event.ConnectionState
import com.brarelix.android.core.data.feeds.playlist.VideoInfo
import io.reactivex.Flowable

interface Chromecast {
    val session: ChromecastSession
    val continuousPlaying: ChromecastContinuousPlaying
    val chooserDialogEvent: Flowable<ChooserDialogState>
    val connectionEvent: Flowable<ConnectionState>
    val receiverEvent: Flowable<CastReceiverState>

    fun setMenuCastButton(menu: Menu, buttonId: Int)
    fun loadRemoteMedia(program: VideoInfo, videoProgress: Long)
    fun loadRemoteMedia(program: VideoInfo, videoProgress: Long, videoList: List<VideoInfo>)
}
