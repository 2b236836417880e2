// Stand-in for Google's Cast SDK (play-services-cast-framework), whose engine comes from Google Play
// services: the sender's connection to the stand-in receiver. It carries the media client, the
// device volume and the custom messages both ways: the receiver's messages go to the callback of
// every namespace the sender listens on.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.StandInReceiver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CastSession {

  final String sessionId;
  private final StandInReceiver receiver;
  private final CastDevice castDevice;
  private final Map<String, Cast.MessageReceivedCallback> messageCallbacks = new LinkedHashMap<>();
  private final List<Cast.Listener> castListeners = new ArrayList<>();
  private RemoteMediaClient remoteMediaClient;
  private boolean connected;

  CastSession(StandInReceiver receiver, String sessionId) {
    this.receiver = receiver;
    this.sessionId = sessionId;
    this.castDevice = new CastDevice(receiver.getFriendlyName());
  }

  void connect() {
    remoteMediaClient = receiver.connect(new StandInReceiver.Connection() {
      @Override
      public void onMessage(String message) {
        // Each receiver message reaches the callback of every registered namespace, whereas the
        // SDK delivers a message only to the namespace it arrived on.
        for (Map.Entry<String, Cast.MessageReceivedCallback> entry :
            new ArrayList<>(messageCallbacks.entrySet())) {
          entry.getValue().onMessageReceived(castDevice, entry.getKey(), message);
        }
      }

      @Override
      public void onVolumeChanged() {
        for (Cast.Listener listener : new ArrayList<>(castListeners)) {
          listener.onVolumeChanged();
        }
      }
    });
    connected = true;
  }

  void disconnect() {
    receiver.disconnect();
    connected = false;
  }

  public boolean isConnected() {
    return connected;
  }

  public CastDevice getCastDevice() {
    return castDevice;
  }

  public RemoteMediaClient getRemoteMediaClient() {
    return remoteMediaClient;
  }

  public double getVolume() {
    return receiver.getVolume();
  }

  public void setVolume(double volume) {
    receiver.setVolume(volume);
  }

  /**
   * The namespace is ignored and nothing is returned, unlike the SDK, which sends on that
   * namespace and returns a PendingResult.
   */
  public void sendMessage(String namespace, String message) {
    if (connected) {
      receiver.onMessage(message);
    }
  }

  public void setMessageReceivedCallbacks(String namespace, Cast.MessageReceivedCallback callback) {
    messageCallbacks.put(namespace, callback);
  }

  public void removeMessageReceivedCallbacks(String namespace) {
    messageCallbacks.remove(namespace);
  }

  public void addCastListener(Cast.Listener listener) {
    castListeners.add(listener);
  }

  public void removeCastListener(Cast.Listener listener) {
    castListeners.remove(listener);
  }
}
