// Stand-in for Google's Cast SDK (play-services-cast-framework), whose engine comes from Google Play
// services: the sender's control of the media on the stand-in receiver, and the status the receiver
// reports (playing, paused, buffering, ended = idle with no media session).
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;

import java.util.ArrayList;
import java.util.List;

public class RemoteMediaClient {

  public interface Listener {
    void onStatusUpdated();

    void onMetadataUpdated();

    void onQueueStatusUpdated();

    void onPreloadStatusUpdated();

    void onSendingRemoteMediaRequest();

    void onAdBreakStatusUpdated();
  }

  public interface ProgressListener {
    void onProgressUpdated(long progressMs, long durationMs);
  }

  private final StandInReceiver receiver;
  private final List<Listener> listeners = new ArrayList<>();
  private final List<ProgressListener> progressListeners = new ArrayList<>();

  RemoteMediaClient(StandInReceiver receiver) {
    this.receiver = receiver;
  }

  /** Loads the media on the receiver, which plays it at once when autoplay is set. */
  public void load(MediaInfo mediaInfo, boolean autoplay) {
    for (Listener listener : new ArrayList<>(listeners)) {
      listener.onSendingRemoteMediaRequest();
    }
    receiver.load(mediaInfo, autoplay);
  }

  public void togglePlayback() {
    receiver.togglePlayback();
  }

  public void seek(long positionMs) {
    receiver.seek(positionMs);
  }

  public boolean isPlaying() {
    return receiver.playerState == StandInReceiver.PLAYING;
  }

  public boolean isPaused() {
    return receiver.playerState == StandInReceiver.PAUSED;
  }

  public boolean isBuffering() {
    return receiver.playerState == StandInReceiver.BUFFERING;
  }

  /** The stand-in receiver keeps no queue, so it never preloads a next item. */
  public boolean isLoadingNextItem() {
    return false;
  }

  public boolean hasMediaSession() {
    return receiver.mediaInfo != null && receiver.playerState != StandInReceiver.IDLE;
  }

  public MediaInfo getMediaInfo() {
    return receiver.mediaInfo;
  }

  public long getStreamDuration() {
    return receiver.mediaInfo == null ? 0 : StandInReceiver.STREAM_DURATION_MS;
  }

  public long getApproximateStreamPosition() {
    return receiver.positionMs;
  }

  public void addListener(Listener listener) {
    listeners.add(listener);
  }

  public void removeListener(Listener listener) {
    listeners.remove(listener);
  }

  /** The receiver reports its position every second, whatever the interval asked for. */
  public void addProgressListener(ProgressListener listener, long updateIntervalMs) {
    progressListeners.add(listener);
  }

  public void removeProgressListener(ProgressListener listener) {
    progressListeners.remove(listener);
  }

  void statusUpdated() {
    for (Listener listener : new ArrayList<>(listeners)) {
      listener.onStatusUpdated();
    }
  }

  void metadataUpdated() {
    for (Listener listener : new ArrayList<>(listeners)) {
      listener.onMetadataUpdated();
    }
  }

  void progressUpdated() {
    for (ProgressListener listener : new ArrayList<>(progressListeners)) {
      listener.onProgressUpdated(receiver.positionMs, getStreamDuration());
    }
  }
}
