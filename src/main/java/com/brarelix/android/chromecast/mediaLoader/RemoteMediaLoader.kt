/*
 * Starts casting a program and keeps the expanded controller activity in front while a load is
 * pending. While subscribed, remote-media status updates reopen the controller. Receiver messages
 * end that subscription on failure, on end of playback, or once playback starts, which also shows
 * the controller one last time.
 */
package com.brarelix.android.chromecast.mediaLoader

import android.content.Context
import android.content.Intent
import com.brarelix.android.chromecast.ChromecastSession
import com.brarelix.android.chromecast.event.ReceiverMessageState
import com.brarelix.android.chromecast.event.RemoteMediaClientHandler
import com.brarelix.android.chromecast.event.RemoteMediaClientState
import com.brarelix.android.core.data.feeds.playlist.VideoInfo
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity
import io.reactivex.disposables.Disposable

class RemoteMediaLoader(
        private val context: Context,
        private val remoteMediaInfo: RemoteMedia,
        private val session: ChromecastSession,
        private val remoteMediaClientHandler: RemoteMediaClientHandler,
        private val expandedControllerClass: Class<out ExpandedControllerActivity>
) {

    /**
     * Holds at most one remote media subscription at a time. It is disposed before any replacement
     * and whenever the receiver reports a start, failure or end.
     */
    private var remoteMediaSubscription: Disposable? = null

    /**
     * Both subscriptions are made at construction time. The remote media one attaches only to the
     * session that exists at this moment.
     */
    init {
        session.receiverMessageEvent
                .subscribe(
                        { onReceiverMessageEventReceived(it) },
                        { it.printStackTrace() }
                )
        subscribeToRemoteMediaEvents()
    }

    private fun onReceiverMessageEventReceived(receiverMessageState: ReceiverMessageState) {
        when (receiverMessageState) {
            // On failure or end there is nothing to wait for, so status updates stop reopening the
            // controller.
            ReceiverMessageState.LOADING_CONTENT_FAILED, ReceiverMessageState.PLAYING_ENDED -> remoteMediaSubscription?.dispose()
            ReceiverMessageState.PLAYING_STARTED -> onPlayingStarted()
            else -> {}
        }
    }

    private fun onPlayingStarted() {
        showExpandedController()
        remoteMediaSubscription?.dispose()
    }

    /**
     * Resubscribing here attaches a fresh listener to the client of the session current at load
     * time, because the handler looks up the session when subscribed.
     */
    fun loadRemoteMedia(program: VideoInfo, videoProgress: Long, videoList: List<VideoInfo>) {
        showExpandedController()
        subscribeToRemoteMediaEvents()
        castVideo(program, videoProgress, videoList)
    }

    private fun showExpandedController() {
        val intent = Intent(context, expandedControllerClass)
        // Starting an activity from a Context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    private fun subscribeToRemoteMediaEvents() {
        // Disposing the old subscription first removes its listener, so status updates never open
        // the controller twice per event.
        remoteMediaSubscription?.dispose()
        remoteMediaSubscription = remoteMediaClientHandler.getRemoteMediaClientEvent()
                .subscribe(
                        { onRemoteMediaClientEventReceived(it) },
                        { it.printStackTrace() }
                )
    }

    private fun onRemoteMediaClientEventReceived(remoteMediaClientState: RemoteMediaClientState) {
        // Only StatusUpdated reacts; every status update while subscribed starts the controller
        // activity again.
        when (remoteMediaClientState) {
            is RemoteMediaClientState.StatusUpdated -> showExpandedController()
            else -> {}
        }
    }

    private fun castVideo(video: VideoInfo, videoProgress: Long, videoList: List<VideoInfo>) {
        // Loading is skipped when the receiver already plays this program. For example, if the
        // program id equals the session's video id and isChromecastCasting is true, nothing is
        // sent. A null video id always leads to a load.
        if (!isProgramAlreadyCasted(video)) {
            val client = session.remoteMediaClient
            val mediaInfo = remoteMediaInfo.getMediaInfo(video, videoProgress, videoList)

            // With no remote media client, nothing is loaded. The true argument asks the receiver
            // to start playback automatically.
            client?.load(mediaInfo, true)
        }
    }

    private fun isProgramAlreadyCasted(program: VideoInfo): Boolean {
        val id = program.id
        val videoId = session.getVideoId()
        val isCasting = session.isChromecastCasting

        return videoId != null && videoId == id && isCasting
    }
}
