/*
 * Turns messages from the cast receiver on the MESSAGE_ID namespace into ReceiverMessageState
 * events. Connection events drive it: a started or resumed session gets a message callback
 * registered, and an ending session has that callback removed. Each incoming JSON message is
 * parsed for its command, matched against the state keys, and pushed through a subject that backs
 * messageEvent. Commands that match no key are dropped.
 */
package com.brarelix.android.chromecast.messageBus

import com.brarelix.android.chromecast.ChromecastSession
import com.brarelix.android.chromecast.event.ConnectionState
import com.brarelix.android.chromecast.event.ReceiverMessageState
import com.google.gson.Gson
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject

class ReceiverMessageHandler(connectionEvent: Flowable<ConnectionState>) {
    private val publishSubject: PublishSubject<ReceiverMessageState> = PublishSubject.create()
    /**
     * Holds the last started or resumed session, so that Ending removes the callback from the same
     * session that registered it.
     */
    private var activeChromecastSession: ChromecastSession? = null

    /**
     * LATEST keeps only the newest undelivered state for a slow subscriber. distinctUntilChanged
     * drops repeats, except PLAYING_STARTED, which reaches subscribers each time it is received.
     */
    val messageEvent: Flowable<ReceiverMessageState> = publishSubject.toFlowable(BackpressureStrategy.LATEST)
        .distinctUntilChanged { previous, current ->
            previous == current && current != ReceiverMessageState.PLAYING_STARTED
        }

    init {
        // Errors are only printed, and an error ends the Rx stream, so later connection events are
        // never handled.
        connectionEvent.subscribe(
            { connectionState ->
                onConnectionEventReceived(connectionState)
            },
            { throwable ->
                throwable.printStackTrace()
            }
        )
    }

    private fun onConnectionEventReceived(connectionState: ConnectionState) {
        if (connectionState is ConnectionState.Started || connectionState is ConnectionState.Resumed) {
            onSessionStarted(connectionState.session)
        } else if (connectionState is ConnectionState.Ending) {
            // Removal happens on Ending, not Ended. Any other state leaves the callback as it is.
            removeMessageReceivedCallbacks()
        }
    }

    private fun onSessionStarted(chromecastSession: ChromecastSession) {
        // A later Started or Resumed event replaces this reference and registers on the new
        // session without removing the callback from the old one.
        activeChromecastSession = chromecastSession.apply {

            session?.setMessageReceivedCallbacks(MESSAGE_ID) { _, _, message ->
                val messageExtract = Gson().fromJson(message, MessageMetadata.Message::class.java)
                when (messageExtract.message) {
                    ReceiverMessageState.PLAYING_ENDED.key -> publishSubject.onNext(
                        ReceiverMessageState.PLAYING_ENDED
                    )
                    ReceiverMessageState.PLAYING_STARTED.key -> publishSubject.onNext(
                        ReceiverMessageState.PLAYING_STARTED
                    )
                    ReceiverMessageState.LOADING_CONTENT_FAILED.key -> publishSubject.onNext(
                        ReceiverMessageState.LOADING_CONTENT_FAILED
                    )
                    ReceiverMessageState.CONTINUOUS_PLAYING_STARTED.key -> publishSubject.onNext(
                        ReceiverMessageState.CONTINUOUS_PLAYING_STARTED
                    )
                }
            }
        }
    }

    private fun removeMessageReceivedCallbacks() {
        activeChromecastSession?.apply {
            // This does nothing when no session has started yet or when its inner session is null.
            session?.removeMessageReceivedCallbacks(MESSAGE_ID)
        }
    }
}
