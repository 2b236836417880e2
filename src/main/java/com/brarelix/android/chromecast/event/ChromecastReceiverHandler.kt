/*
 * Maps framework cast state changes into a Flowable of CastReceiverState values. It registers a
 * state listener on the CastContext for each subscription and removes it on cancel.
 */
package com.brarelix.android.chromecast.event

import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastStateListener
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable

class ChromecastReceiverHandler(private val castContext: CastContext) {

    fun getReceiverEvents(): Flowable<CastReceiverState> {
        return Observable.create<CastReceiverState> { emitter ->
            val sessionListener = CastStateListener { state ->
                when (state) {
                    com.google.android.gms.cast.framework.CastState.NO_DEVICES_AVAILABLE -> {
                        emitter.onNext(CastReceiverState.NoDevices)
                    }
                    com.google.android.gms.cast.framework.CastState.NOT_CONNECTED -> {
                        emitter.onNext(CastReceiverState.NotConnected)
                    }
                    com.google.android.gms.cast.framework.CastState.CONNECTING -> {
                        emitter.onNext(CastReceiverState.Connecting)
                    }
                    com.google.android.gms.cast.framework.CastState.CONNECTED -> {
                        emitter.onNext(CastReceiverState.Connected)
                    }
                }
            }

            // Cancellation removes this same listener instance, so each subscription cleans up
            // only its own registration.
            castContext.addCastStateListener(sessionListener)
            emitter.setCancellable {
                castContext.removeCastStateListener(sessionListener)
            }
        }.toFlowable(BackpressureStrategy.LATEST)
    }
}
