// Stand-in for Google's Cast SDK (play-services-cast), whose engine comes from Google Play services:
// the device a session is connected to.
package com.google.android.gms.cast;

public class CastDevice {

  private final String friendlyName;

  public CastDevice(String friendlyName) {
    this.friendlyName = friendlyName;
  }

  public String getFriendlyName() {
    return friendlyName;
  }
}
