// Stand-in for Google's Cast SDK (play-services-cast-framework), whose engine comes from Google Play
// services: told how a session starts, resumes, is suspended and ends. The stand-in starts and ends
// sessions; it never resumes or suspends one.
package com.google.android.gms.cast.framework;

public interface SessionManagerListener<T> {
  void onSessionStarting(T session);

  void onSessionStarted(T session, String sessionId);

  void onSessionStartFailed(T session, int error);

  void onSessionEnding(T session);

  void onSessionEnded(T session, int error);

  void onSessionResuming(T session, String sessionId);

  void onSessionResumed(T session, boolean wasSuspended);

  void onSessionResumeFailed(T session, int error);

  void onSessionSuspended(T session, int reason);
}
