/*
 * Starts the Facebook SDK for the application, then activates app event logging and hands the
 * application context to AppEventLoggerSingleton so its logger can be built later. Event holds
 * event names to log.
 */
package com.brarelix.android.analytics.tracker;

import android.app.Application;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

public class FacebookTracker {
    public static void sdkInitialize(Application application) {
        FacebookSdk.sdkInitialize(application.getApplicationContext());
        AppEventsLogger.activateApp(application);
        AppEventLoggerSingleton.init(application.getApplicationContext());
    }

    public static class Event {
        public static final String PAYING_SUBSCRIBER = "Paying Subscriber";
        public static final String FREE_TRIAL = "Trial Start";
        public static final String COMPLETE_REGISTRATION = "fb_mobile_complete_registration";
        public static final String PURCHASE = "fb_mobile_purchase";
    }
}
