// Stand-in for the Iterable SDK, which no registry serves: only the members the app calls. The one
// shared instance keeps its key, configuration, email, push state and tracked events in fields the
// app or a test can read back, and sends nothing anywhere.
package com.iterable.iterableapi;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class IterableApi {

  /** One tracked event: its name and the data the app sent with it. */
  public static final class TrackedEvent {
    public final String name;
    public final JSONObject data;

    TrackedEvent(String name, JSONObject data) {
      this.name = name;
      this.data = data;
    }
  }

  private static final IterableApi sharedInstance = new IterableApi();

  public Context context;
  public String apiKey;
  public IterableConfig config;
  public String email;
  public boolean pushEnabled;
  public final List<TrackedEvent> trackedEvents = new ArrayList<>();

  private IterableApi() {}

  public static IterableApi getInstance() {
    return sharedInstance;
  }

  public static void initialize(Context context, String apiKey, IterableConfig config) {
    sharedInstance.context = context.getApplicationContext();
    sharedInstance.apiKey = apiKey;
    sharedInstance.config = config;
    sharedInstance.pushEnabled = config.autoPushRegistration;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void disablePush() {
    pushEnabled = false;
  }

  public void track(String eventName, JSONObject dataFields) {
    trackedEvents.add(new TrackedEvent(eventName, dataFields));
  }
}
