/*
 * Shows the progress bar only while an attached remote media client reports buffering, and hides
 * it otherwise. attachRemoteMediaClient sets the visibility at once and then registers a listener
 * that repeats the check on every status update. detachRemoteMediaClient removes that listener and
 * must come after an attach, because the listener property is lateinit.
 */
package com.brarelix.android.chromecast.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import com.brarelix.android.chromecast.listeners.RemoteMediaClientListenerAdapter
import com.google.android.gms.cast.framework.media.RemoteMediaClient

/**
 * A progress bar for indicating loading state (if the remote media is buffering).
 */
class ChromecastLoadingBar : ProgressBar {

    private lateinit var remoteClientListener: RemoteMediaClientListenerAdapter

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    fun attachRemoteMediaClient(remoteMediaClient: RemoteMediaClient?) {
        // A null client hides the bar; the listener is still created, but nothing registers it.
        setLoadingBarVisibility(remoteMediaClient)

        remoteClientListener = object : RemoteMediaClientListenerAdapter() {
            override fun onStatusUpdated() {
                setLoadingBarVisibility(remoteMediaClient)
            }
        }

        remoteClientListener.let { remoteMediaClient?.addListener(it) }
    }

    private fun setLoadingBarVisibility(remoteMediaClient: RemoteMediaClient?) {
        visibility = if (remoteMediaClient != null && remoteMediaClient.isBuffering) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Only the listener made by the latest attach is held, so this removes that one.
     */
    fun detachRemoteMediaClient(remoteMediaClient: RemoteMediaClient) {
        remoteClientListener.let { remoteMediaClient.removeListener(it) }
    }
}
