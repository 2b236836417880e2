// Stand-in for Google's Cast SDK (play-services-cast-framework), whose engine comes from Google Play
// services: told each time CastContext's state (CastState) changes.
package com.google.android.gms.cast.framework;

public interface CastStateListener {
  void onCastStateChanged(int newState);
}
