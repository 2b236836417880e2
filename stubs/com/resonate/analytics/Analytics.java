// Stand-in for the Resonate (MetaRouter) analytics SDK, which no registry serves: only the members
// the app calls. An instance keeps its source key, settings and every tracked event in fields the
// app or a test can read back; flush only counts, since nothing is sent anywhere.
package com.resonate.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class Analytics {

  public enum LogLevel { NONE }

  /** One tracked event: its name and properties. */
  public static final class TrackedEvent {
    public final String event;
    public final Properties properties;

    TrackedEvent(String event, Properties properties) {
      this.event = event;
      this.properties = properties;
    }
  }

  public final Context context;
  public final String writeKey;
  public final boolean trackApplicationLifecycleEvents;
  public final LogLevel logLevel;
  public final List<TrackedEvent> trackedEvents = new ArrayList<>();
  public int flushes;

  private Analytics(Builder builder) {
    context = builder.context;
    writeKey = builder.writeKey;
    trackApplicationLifecycleEvents = builder.trackApplicationLifecycleEvents;
    logLevel = builder.logLevel;
  }

  public void track(String event, Properties properties) {
    trackedEvents.add(new TrackedEvent(event, properties));
  }

  public void flush() {
    flushes++;
  }

  public static final class Builder {
    private final Context context;
    private final String writeKey;
    private boolean trackApplicationLifecycleEvents;
    private LogLevel logLevel = LogLevel.NONE;

    public Builder(Context context, String writeKey) {
      this.context = context;
      this.writeKey = writeKey;
    }

    public Builder trackApplicationLifecycleEvents() {
      trackApplicationLifecycleEvents = true;
      return this;
    }

    public Builder logLevel(LogLevel level) {
      logLevel = level;
      return this;
    }

    public Analytics build() {
      return new Analytics(this);
    }
  }
}
