/*
 * Turns session manager callbacks for CastSession into a Flowable of ConnectionState events. Each
 * callback first stores its session in the shared ChromecastSession and then emits an event
 * wrapping that same object, so subscribers read the updated session through the event. The
 * listener is added on subscribe and removed on cancel. With LATEST backpressure only the newest
 * pending event is kept when downstream falls behind.
 */
package com.brarelix.android.chromecast.event

import com.brarelix.android.chromecast.ChromecastSession
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable

class CastSessionHandler(
    private val castContext: CastContext,
    private val chromecastSession: ChromecastSession
) {

    fun getConnectionEvent(): Flowable<ConnectionState> {
        return Observable.create<ConnectionState> { emitter ->
            val sessionListener = object : SessionManagerListener<CastSession> {
                override fun onSessionStarting(session: CastSession?) {
                    // The assignment runs before onNext, so a subscriber reading event.session
                    // sees this callback's session. Every event carries the same ChromecastSession
                    // instance, so an event held past a later callback reflects the later session.
                    chromecastSession.session = session
                    emitter.onNext(ConnectionState.Starting(chromecastSession))
                }

                override fun onSessionResuming(session: CastSession?, sessionId: String) {
                    chromecastSession.session = session
                    emitter.onNext(ConnectionState.Resuming(chromecastSession, sessionId))
                }


                override fun onSessionEnding(session: CastSession?) {
                    // The Starting, Resuming, Ending and Suspended callbacks receive a nullable
                    // session, so the stored session can become null here.
                    chromecastSession.session = session
                    emitter.onNext(ConnectionState.Ending(chromecastSession))
                }

                override fun onSessionSuspended(session: CastSession?, reason: Int) {
                    chromecastSession.session = session
                    emitter.onNext(ConnectionState.Suspended(chromecastSession, reason))
                }

                override fun onSessionEnded(session: CastSession, error: Int) {
                    chromecastSession.session = session
                    emitter.onNext(ConnectionState.Ended(chromecastSession, error))
                }

                override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
                    chromecastSession.session = session
                    emitter.onNext(ConnectionState.Resumed(chromecastSession, wasSuspended))
                }

                override fun onSessionResumeFailed(session: CastSession, error: Int) {
                    chromecastSession.session = session
                    emitter.onNext(ConnectionState.ResumeFailed(chromecastSession, error))
                }

                override fun onSessionStarted(session: CastSession, sessionId: String) {
                    chromecastSession.session = session
                    emitter.onNext(ConnectionState.Started(chromecastSession, sessionId))
                }

                override fun onSessionStartFailed(session: CastSession, error: Int) {
                    chromecastSession.session = session
                    emitter.onNext(ConnectionState.StartFailed(chromecastSession, error))
                }
            }

            // The listener is registered for CastSession only. Each subscription adds its own
            // listener, and all of them write to the one ChromecastSession given to the
            // constructor.
            castContext.sessionManager.addSessionManagerListener(sessionListener, CastSession::class.java)

            emitter.setCancellable {
                castContext.sessionManager.removeSessionManagerListener(sessionListener, CastSession::class.java)
            }
        }.toFlowable(BackpressureStrategy.LATEST)
    }
}
