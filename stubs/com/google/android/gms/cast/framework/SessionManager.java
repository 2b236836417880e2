// Stand-in for Google's Cast SDK (play-services-cast-framework), whose engine comes from Google Play
// services: keeps the current cast session. A session starts when the route chooser selects the
// stand-in receiver's route and ends when that route is unselected ("Stop casting").
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.StandInReceiver;

import java.util.ArrayList;
import java.util.List;

public class SessionManager {

  private final CastContext castContext;
  private final List<SessionManagerListener<CastSession>> listeners = new ArrayList<>();
  private CastSession currentSession;
  private int sessionCount;

  SessionManager(CastContext castContext) {
    this.castContext = castContext;
  }

  /** The session from the moment it starts until it has ended; null otherwise. */
  public CastSession getCurrentCastSession() {
    return currentSession;
  }

  /** The stand-in has cast sessions only, so every listener hears of every session. */
  @SuppressWarnings("unchecked")
  public <T> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
    listeners.add((SessionManagerListener<CastSession>) listener);
  }

  public <T> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
    listeners.remove(listener);
  }

  void startSession(StandInReceiver receiver) {
    endSession();
    CastSession session = new CastSession(receiver, "stand-in-session-" + ++sessionCount);
    currentSession = session;
    castContext.setCastState(CastState.CONNECTING);
    for (SessionManagerListener<CastSession> listener : new ArrayList<>(listeners)) {
      listener.onSessionStarting(session);
    }
    session.connect();
    for (SessionManagerListener<CastSession> listener : new ArrayList<>(listeners)) {
      listener.onSessionStarted(session, session.sessionId);
    }
    castContext.setCastState(CastState.CONNECTED);
  }

  void endSession() {
    CastSession session = currentSession;
    if (session == null) {
      return;
    }
    for (SessionManagerListener<CastSession> listener : new ArrayList<>(listeners)) {
      listener.onSessionEnding(session);
    }
    session.disconnect();
    for (SessionManagerListener<CastSession> listener : new ArrayList<>(listeners)) {
      listener.onSessionEnded(session, 0);
    }
    currentSession = null;
    castContext.setCastState(CastState.NOT_CONNECTED);
  }
}
