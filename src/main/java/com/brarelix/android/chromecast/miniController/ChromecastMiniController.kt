/*
 * Shows or hides a mini controller view from two sources: messages from the receiver and status
 * updates of the session's RemoteMediaClient. attachChromecast subscribes to receiver messages. It
 * then hooks the client at once if the session is already active, or otherwise waits for a
 * connection event to do so. From client status, the view is VISIBLE only while the client reports
 * playing, buffering, paused or loading the next item. Subscriptions and the client listener are
 * released in onDestroy.
 */
package com.brarelix.android.chromecast.miniController

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.brarelix.android.chromecast.Chromecast
import com.brarelix.android.chromecast.ChromecastSession
import com.brarelix.android.chromecast.R
import com.brarelix.android.chromecast.event.ConnectionState
import com.brarelix.android.chromecast.event.ReceiverMessageState.LOADING_CONTENT_FAILED
import com.brarelix.android.chromecast.event.ReceiverMessageState.PLAYING_ENDED
import com.brarelix.android.chromecast.event.ReceiverMessageState.PLAYING_STARTED
import com.brarelix.android.chromecast.listeners.RemoteMediaClientListenerAdapter
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import io.reactivex.disposables.CompositeDisposable

class ChromecastMiniController : Fragment() {
    private var miniControllerView: View? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.custom_chromecast_mini_controller, container, false).apply {
            miniControllerView = this
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Before attachChromecast has set a client this does nothing. After that, a recreated view
        // is synced with the client's current state.
        toggleVisibility(remoteMediaClient)
    }

    override fun onDestroy() {
        subscriptions.clear()
        // The listener is detached from the client before the reference is dropped, so the client
        // stops calling into this fragment.
        remoteMediaClientListener?.let { remoteMediaClient?.removeListener(it) }
        remoteMediaClientListener = null
        super.onDestroy()
    }

    private var remoteMediaClient: RemoteMediaClient? = null
    private var remoteMediaClientListener: RemoteMediaClientListenerAdapter? = null
    private val subscriptions = CompositeDisposable()

    fun attachChromecast(chromecast: Chromecast) {
        // Each call adds new subscriptions to subscriptions, and they are all disposed only in
        // onDestroy.
        chromecast.session.let { session ->
            subscribeReceiverMessageEvent(session)
                // An active session is hooked now. Otherwise a later Started or Resumed event
                // hooks it.
                if(session.sessionActivated()) {
                    initializeRemoteMediaClient(chromecast.session)
                } else {
                    initializeCastSessionListener(chromecast)
                }
        }
    }

    private fun subscribeReceiverMessageEvent(session: ChromecastSession) {
        session.receiverMessageEvent.subscribe(
            { state ->
                when (state) {
                    // Receiver messages set visibility directly, whatever the client's status.
                    // Other states, such as CONTINUOUS_PLAYING_STARTED, leave the view unchanged.
                    PLAYING_ENDED -> miniControllerView?.visibility = GONE
                    PLAYING_STARTED -> miniControllerView?.visibility = VISIBLE
                    LOADING_CONTENT_FAILED -> miniControllerView?.visibility = GONE
                    else -> {}
                }
            }, { throwable ->
                throwable.printStackTrace()
            }
        ).also { subscriptions.add(it) }
    }

    private fun initializeCastSessionListener(chromecast: Chromecast) {
        chromecast.connectionEvent.subscribe({
            when (it) {
                is ConnectionState.Started,
                is ConnectionState.Resumed -> {
                    // This runs with the previous client, before the new one is assigned, so on
                    // the first start it does nothing.
                    toggleVisibility(remoteMediaClient)
                    initializeRemoteMediaClient(it.session)
                }
                is ConnectionState.Ended,
                is ConnectionState.StartFailed,
                is ConnectionState.ResumeFailed -> miniControllerView?.visibility = GONE
                else -> {}
            }
        }, { throwable ->
            throwable.printStackTrace()
        }).also { subscriptions.add(it) }
    }

    private fun initializeRemoteMediaClient(session: ChromecastSession) {
        // The old listener is detached from the old client first, so that repeated starts or
        // resumes never leave two listeners firing.
        remoteMediaClientListener?.let { remoteMediaClient?.removeListener(it) }
        this.remoteMediaClient = session.remoteMediaClient
        remoteMediaClientListener = object : RemoteMediaClientListenerAdapter() {
            override fun onStatusUpdated() {
                // This reads the field, so it uses whichever client is current when the update
                // arrives.
                toggleVisibility(remoteMediaClient)
            }
        }.also { remoteMediaClient?.addListener(it) }
    }

    private fun toggleVisibility(remoteMediaClient: RemoteMediaClient?) {
        remoteMediaClient?.let {
            // A null client leaves visibility untouched instead of hiding the view.
            miniControllerView?.visibility = if(it.chromecastActivated()) VISIBLE else GONE
        }
    }
}

/**
 * This is true for any of these four playback states, including paused. An idle client gives
 * false, and toggleVisibility then hides the view.
 */
private fun RemoteMediaClient.chromecastActivated(): Boolean {
    return isPlaying || isBuffering || isPaused || isLoadingNextItem
}
