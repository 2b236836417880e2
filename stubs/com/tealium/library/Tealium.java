// Stand-in for the Tealium SDK, which no registry serves: only the members the app calls. Each named
// instance keeps its configuration and a copy of every view and event it is given, and sends
// nothing anywhere.
package com.tealium.library;

import android.app.Application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Tealium {

  /** The account, profile and environment an instance is created with. */
  public static final class Config {
    public final Application application;
    public final String account;
    public final String profile;
    public final String environment;

    private Config(Application application, String account, String profile, String environment) {
      this.application = application;
      this.account = account;
      this.profile = profile;
      this.environment = environment;
    }

    public static Config create(Application application, String account, String profile,
        String environment) {
      return new Config(application, account, profile, environment);
    }
  }

  /** One tracked call: whether it was a view, its name and a copy of its data at that moment. */
  public static final class Tracked {
    public final boolean view;
    public final String name;
    public final Map<String, ?> data;

    Tracked(boolean view, String name, Map<String, ?> data) {
      this.view = view;
      this.name = name;
      this.data = new HashMap<>(data);
    }
  }

  private static final Map<String, Tealium> instances = new HashMap<>();

  public final Config config;
  public final List<Tracked> tracked = new ArrayList<>();

  private Tealium(Config config) {
    this.config = config;
  }

  public static Tealium createInstance(String name, Config config) {
    Tealium instance = new Tealium(config);
    instances.put(name, instance);
    return instance;
  }

  /** Null until createInstance has run for this name. */
  public static Tealium getInstance(String name) {
    return instances.get(name);
  }

  public void trackView(String viewName, Map<String, ?> data) {
    tracked.add(new Tracked(true, viewName, data));
  }

  public void trackEvent(String eventName, Map<String, ?> data) {
    tracked.add(new Tracked(false, eventName, data));
  }
}
