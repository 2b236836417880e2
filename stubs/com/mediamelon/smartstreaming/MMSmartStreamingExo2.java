// Stand-in for the MediaMelon SmartStreaming SDK (ExoPlayer 2 flavour), which no registry serves:
// only the members the app calls. It keeps the registration, player information and the current
// session's player, URL, metadata and reports in fields the app or a test can read back, and
// measures and sends nothing.
package com.mediamelon.smartstreaming;

import android.content.Context;

import com.google.android.exoplayer2.SimpleExoPlayer;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public final class MMSmartStreamingExo2 {
  public static final String VERSION = "stand-in";

  public static boolean logTrace;
  public static boolean registered;
  public static String playerName;
  public static String customerId;
  public static String subscriberId;
  public static String domainName;
  public static String subscriberType;
  public static String subscriberTag;
  public static String playerBrand;
  public static String playerModel;
  public static String playerVersion;
  public static boolean manifestsFetchDisabled;

  private static final MMSmartStreamingExo2 instance = new MMSmartStreamingExo2();

  public Context context;
  public SimpleExoPlayer player;
  public MMQBRMode qbrMode;
  public String contentUrl;
  public String metaUrl;
  public JSONObject contentMetadata;
  public MMSmartStreamingObserver observer;
  public final Map<String, String> customMetadata = new HashMap<>();
  public int userInitiatedPlaybacks;
  public Boolean playWhenReady;
  public Integer playbackState;

  private MMSmartStreamingExo2() {}

  public static MMSmartStreamingExo2 getInstance() {
    return instance;
  }

  public static void enableLogTrace(boolean enable) {
    logTrace = enable;
  }

  public static String getVersion() {
    return VERSION;
  }

  public static boolean getRegistrationStatus() {
    return registered;
  }

  public static void registerMMSmartStreaming(String player, String customer, String subscriber,
      String domain, String type, String tag) {
    playerName = player;
    customerId = customer;
    subscriberId = subscriber;
    domainName = domain;
    subscriberType = type;
    subscriberTag = tag;
    registered = true;
  }

  public static void reportPlayerInfo(String brand, String model, String version) {
    playerBrand = brand;
    playerModel = model;
    playerVersion = version;
  }

  public static void disableManifestsFetch(boolean disable) {
    manifestsFetchDisabled = disable;
  }

  public void setContext(Context context) {
    this.context = context;
  }

  /** Starts a new session: the custom metadata and reports of the last one are dropped. */
  public void initializeSession(SimpleExoPlayer player, MMQBRMode mode, String url, String metaUrl,
      JSONObject metadata, MMSmartStreamingObserver observer) {
    this.player = player;
    qbrMode = mode;
    contentUrl = url;
    this.metaUrl = metaUrl;
    contentMetadata = metadata;
    this.observer = observer;
    customMetadata.clear();
    userInitiatedPlaybacks = 0;
    playWhenReady = null;
    playbackState = null;
  }

  public void reportCustomMetadata(String key, String value) {
    customMetadata.put(key, value);
  }

  public void reportUserInitiatedPlayback() {
    userInitiatedPlaybacks++;
  }

  public void reportPlayerState(boolean playWhenReady, int state) {
    this.playWhenReady = playWhenReady;
    playbackState = state;
  }
}
