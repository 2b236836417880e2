/*
 * Turns callbacks from the current Cast session's remote media client into an RxJava Flowable of
 * RemoteMediaClientState values. Each subscription builds its own listener, attaches it to the
 * client of the session current at that moment, and detaches it when the subscription is
 * cancelled.
 */
package com.brarelix.android.chromecast.event

import com.brarelix.android.chromecast.listeners.RemoteMediaClientListenerAdapter
import com.google.android.gms.cast.framework.CastContext
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe

class RemoteMediaClientHandler(
        private val castContext: CastContext) {

    fun getRemoteMediaClientEvent(): Flowable<RemoteMediaClientState> {
        return Observable.create(ObservableOnSubscribe<RemoteMediaClientState> { emitter ->
            val remoteMediaListener = object : RemoteMediaClientListenerAdapter() {
                override fun onPreloadStatusUpdated() = emitter.onNext(RemoteMediaClientState.PreloadStatusUpdated())
                override fun onSendingRemoteMediaRequest() = emitter.onNext(RemoteMediaClientState.SendingRemoteMediaRequest())
                override fun onMetadataUpdated() = emitter.onNext(RemoteMediaClientState.MetadataUpdated())
                override fun onStatusUpdated() = emitter.onNext(RemoteMediaClientState.StatusUpdated())
                override fun onQueueStatusUpdated() = emitter.onNext(RemoteMediaClientState.QueueStatusUpdated())
                override fun onAdBreakStatusUpdated() = emitter.onNext(RemoteMediaClientState.AdBreakStatusUpdated())
            }

            // The session is looked up at subscribe time. If there is no session or client, no
            // listener is added and the stream neither emits nor completes.
            val castSession = castContext.sessionManager.currentCastSession
            val remoteMediaClient = castSession?.remoteMediaClient

            remoteMediaClient?.addListener(remoteMediaListener)

            // Cancelling removes this same listener instance. LATEST keeps only the newest state
            // for a slow subscriber.
            emitter.setCancellable { remoteMediaClient?.removeListener(remoteMediaListener) }
        }).toFlowable(BackpressureStrategy.LATEST)
    }
}
