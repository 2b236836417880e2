/*
 * Lazily creates and caches one Facebook app events logger from the context given to init, which
 * must run before the first logger() call.
 */
package com.brarelix.android.analytics.tracker;

import android.content.Context;

import com.facebook.appevents.AppEventsLogger;

public class AppEventLoggerSingleton {

  private static Context sContext;
  private static AppEventsLogger sLogger;

  private AppEventLoggerSingleton() {}

  public static void init(Context context) {
    sContext = context;
  }

  public static AppEventsLogger logger() {
    if (sLogger == null) {
      sLogger = AppEventsLogger.newLogger(sContext);
    }
    return sLogger;
  }
}
