// Stand-in for Google's Cast SDK, whose engine comes from Google Play services, and for the receiver
// device it needs: the one receiver the stand-in CastContext publishes as a route. It plays what a
// sender loads on a clock of its own (it fetches and decodes nothing, so every video lasts
// STREAM_DURATION_MS) and behaves as the app's receiver application does, as the app's code expects:
// - it reads its request from the media's custom data under "aetn" (video_id, start_time in
//   seconds, playlist of {title, video_id}) and starts at start_time;
// - it answers {"command": ...} on the sender's namespaces: "media-playback-started" once a load
//   plays, "media-upnext-started" UP_NEXT_BEFORE_END_MS before the end when the playlist has a
//   next video, "media-playback-ended" when nothing follows;
// - at the end it plays the playlist's first video itself (continuous play), unless the sender
//   sent {"metadata": {"command": "disableContinuousPlay"}} for the current video;
// - it keeps {"metadata": {"command": "enableCaptions", "value": "true"|"false"}} in
//   captionsEnabled.
package com.google.android.gms.cast.framework.media;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StandInReceiver {

  /** The sender's side of a connection: where the receiver's messages and volume changes go. */
  public interface Connection {
    void onMessage(String message);

    void onVolumeChanged();
  }

  static final int IDLE = 1;
  static final int BUFFERING = 2;
  static final int PLAYING = 3;
  static final int PAUSED = 4;

  static final long STREAM_DURATION_MS = 5 * 60 * 1000;
  static final long UP_NEXT_BEFORE_END_MS = 30 * 1000;
  private static final long BUFFERING_MS = 1000;
  private static final long TICK_MS = 1000;
  private static final String REQUEST_KEY = "aetn";

  private final Handler handler = new Handler(Looper.getMainLooper());
  private final Runnable tick = this::tick;
  private Connection connection;
  private RemoteMediaClient client;

  int playerState = IDLE;
  MediaInfo mediaInfo;
  long positionMs;
  private double volume = 0.5;
  private boolean continuousPlay;
  private boolean upNextSent;
  public boolean captionsEnabled;

  public String getFriendlyName() {
    return "Stand-in receiver";
  }

  /** Connects a sender and gives it the media client of this connection. */
  public RemoteMediaClient connect(Connection connection) {
    this.connection = connection;
    client = new RemoteMediaClient(this);
    return client;
  }

  /** The sender leaves: the receiver application stops. */
  public void disconnect() {
    handler.removeCallbacksAndMessages(null);
    playerState = IDLE;
    mediaInfo = null;
    connection = null;
    client = null;
  }

  public double getVolume() {
    return volume;
  }

  public void setVolume(double volume) {
    this.volume = volume;
    if (connection != null) {
      connection.onVolumeChanged();
    }
  }

  /** A message from the sender on the app's namespace. */
  public void onMessage(String message) {
    try {
      JSONObject metadata = new JSONObject(message).getJSONObject("metadata");
      String command = metadata.getString("command");
      if (command.equals("disableContinuousPlay")) {
        continuousPlay = false;
      } else if (command.equals("enableCaptions")) {
        captionsEnabled = Boolean.parseBoolean(metadata.optString("value"));
      }
    } catch (JSONException e) {
      // not a message of the app's receiver: ignored, as a receiver ignores unknown messages
    }
  }

  void load(MediaInfo media, boolean autoplay) {
    handler.removeCallbacksAndMessages(null);
    mediaInfo = media;
    JSONObject request = request();
    long startMs = request == null ? 0 : request.optLong("start_time") * 1000;
    positionMs = startMs < STREAM_DURATION_MS ? startMs : 0;
    continuousPlay = true;
    upNextSent = false;
    playerState = BUFFERING;
    client.metadataUpdated();
    client.statusUpdated();
    handler.postDelayed(() -> {
      playerState = autoplay ? PLAYING : PAUSED;
      client.statusUpdated();
      send("media-playback-started");
      scheduleTick();
    }, BUFFERING_MS);
  }

  void togglePlayback() {
    if (playerState == PLAYING) {
      playerState = PAUSED;
      handler.removeCallbacks(tick);
    } else if (playerState == PAUSED) {
      playerState = PLAYING;
      scheduleTick();
    }
    client.statusUpdated();
  }

  void seek(long position) {
    if (mediaInfo != null) {
      positionMs = Math.max(0, Math.min(position, STREAM_DURATION_MS));
      client.statusUpdated();
      client.progressUpdated();
    }
  }

  private void scheduleTick() {
    handler.removeCallbacks(tick);
    if (playerState == PLAYING) {
      handler.postDelayed(tick, TICK_MS);
    }
  }

  private void tick() {
    positionMs = Math.min(positionMs + TICK_MS, STREAM_DURATION_MS);
    client.progressUpdated();
    JSONArray playlist = playlist();
    boolean hasNext = continuousPlay && playlist != null && playlist.length() > 0;
    if (hasNext && !upNextSent && STREAM_DURATION_MS - positionMs <= UP_NEXT_BEFORE_END_MS) {
      upNextSent = true;
      send("media-upnext-started");
    }
    if (positionMs < STREAM_DURATION_MS) {
      scheduleTick();
    } else if (hasNext) {
      playNext();
    } else {
      playerState = IDLE;
      client.statusUpdated();
      send("media-playback-ended");
    }
  }

  /** Loads the playlist's first video with the rest of the playlist, from its start. */
  private void playNext() {
    try {
      JSONObject customData = new JSONObject(mediaInfo.getCustomData().toString());
      JSONObject request = customData.getJSONObject(REQUEST_KEY);
      JSONArray playlist = request.getJSONArray("playlist");
      JSONObject next = playlist.getJSONObject(0);
      playlist.remove(0);
      request.put("video_id", next.getString("video_id")).put("start_time", 0);
      MediaMetadata metadata = new MediaMetadata();
      metadata.putString(MediaMetadata.KEY_TITLE, next.optString("title"));
      load(new MediaInfo.Builder(mediaInfo.getContentId())
          .setCustomData(customData)
          .setMetadata(metadata)
          .build(), true);
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
  }

  private JSONObject request() {
    JSONObject customData = mediaInfo.getCustomData();
    return customData == null ? null : customData.optJSONObject(REQUEST_KEY);
  }

  private JSONArray playlist() {
    JSONObject request = request();
    return request == null ? null : request.optJSONArray("playlist");
  }

  private void send(String command) {
    try {
      connection.onMessage(new JSONObject().put("command", command).toString());
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
  }
}
