/*
 * Wraps the Cast listener of the current cast session in a Flowable, turning each listener
 * callback into a CastState event. The session is looked up once per subscription, and its
 * listener is attached on subscribe and removed from that same session on cancel. LATEST
 * backpressure keeps only the newest pending event when downstream is slow.
 */
package com.brarelix.android.chromecast.event

import com.google.android.gms.cast.ApplicationMetadata
import com.google.android.gms.cast.Cast
import com.google.android.gms.cast.framework.CastContext
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable

class CastHandler(
    private val castContext: CastContext
) {

    fun getCastEvent(): Flowable<CastState> {
        return Observable.create<CastState> { emitter ->
            val currentSession = castContext.sessionManager.currentCastSession
            val castListener = object : Cast.Listener() {
                override fun onActiveInputStateChanged(activeInputState: Int) {
                    emitter.onNext(CastState.ActiveInputStateChanged(activeInputState))
                }

                override fun onApplicationDisconnected(reason: Int) {
                    emitter.onNext(CastState.ApplicationDisconnected(reason))
                }

                override fun onVolumeChanged() {
                    emitter.onNext(CastState.VolumeChanged())
                }

                override fun onApplicationStatusChanged() {
                    emitter.onNext(CastState.ApplicationStatusChanged())
                }

                override fun onStandbyStateChanged(standbyState: Int) {
                    emitter.onNext(CastState.StandbyStateChanged(standbyState))
                }

                override fun onApplicationMetadataChanged(applicationMetadata: ApplicationMetadata?) {
                    emitter.onNext(CastState.ApplicationMetadataChanged(applicationMetadata))
                }
            }

            currentSession?.addCastListener(castListener)
            // The listener is removed from the captured session, not from whatever session is
            // current when the subscription is cancelled.
            emitter.setCancellable {
                currentSession?.removeCastListener(castListener)
            }
        }.toFlowable(BackpressureStrategy.LATEST)
    }
}
