// Stand-in for Google's Cast SDK (play-services-cast), whose engine comes from Google Play services:
// the listener of a cast session's device events and the callback of its message channels.
package com.google.android.gms.cast;

public final class Cast {

  private Cast() {}

  /** Device events of a session; the stand-in receiver reports volume changes. */
  public static class Listener {
    public void onApplicationStatusChanged() {}

    public void onApplicationMetadataChanged(ApplicationMetadata applicationMetadata) {}

    public void onApplicationDisconnected(int statusCode) {}

    public void onActiveInputStateChanged(int activeInputState) {}

    public void onStandbyStateChanged(int standbyState) {}

    public void onVolumeChanged() {}
  }

  /** Receives the messages the receiver sends on one namespace. */
  public interface MessageReceivedCallback {
    void onMessageReceived(CastDevice castDevice, String namespace, String message);
  }
}
