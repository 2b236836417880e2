/*
 * Session lifecycle events, each holding the shared ChromecastSession plus the value its callback
 * supplied.
 */
package com.brarelix.android.chromecast.event

import com.brarelix.android.chromecast.ChromecastSession

/**
 * For all events from one handler, session is the same mutable ChromecastSession instance, so it
 * shows the latest stored session rather than a snapshot.
 */
sealed class ConnectionState(val session: ChromecastSession) {
    class Starting(session: ChromecastSession) : ConnectionState(session)
    class Started(session: ChromecastSession, val sessionId: String) : ConnectionState(session)
    class StartFailed(session: ChromecastSession, val error: Int) : ConnectionState(session)
    class Resuming(session: ChromecastSession, val sessionId: String) : ConnectionState(session)
    class Resumed(session: ChromecastSession, val wasSuspended: Boolean) : ConnectionState(session)
    class ResumeFailed(session: ChromecastSession, val error: Int) : ConnectionState(session)
    class Suspended(session: ChromecastSession, val reason: Int) : ConnectionState(session)
    class Ending(session: ChromecastSession) : ConnectionState(session)
    class Ended(session: ChromecastSession, val error: Int) : ConnectionState(session)
}
