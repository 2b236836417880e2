// Stand-in for the Localytics SDK, which no registry serves: only the members the app calls. It keeps
// what it is given in fields the app or a test can read back, and sends nothing anywhere.
package com.localytics.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Localytics {

  /** One tagged event: its name and a copy of its attributes (empty when none were given). */
  public static final class TaggedEvent {
    public final String name;
    public final Map<String, String> attributes;

    TaggedEvent(String name, Map<String, String> attributes) {
      this.name = name;
      this.attributes = attributes == null
          ? Collections.<String, String>emptyMap() : new HashMap<>(attributes);
    }
  }

  public static Application application;
  public static boolean loggingEnabled;
  public static MessagingListenerV2 messagingListener;
  public static AnalyticsListener analyticsListener;
  public static String pushRegistrationId;
  public static boolean pushRegistered;
  public static Customer customer;
  public static String customerLoginMethod;
  public static Activity resumedActivity;
  public static Intent newIntent;
  public static final List<TaggedEvent> events = new ArrayList<>();
  public static final List<String> purchasedItems = new ArrayList<>();
  public static final List<String> inAppTriggers = new ArrayList<>();
  public static final List<Map<String, String>> firebaseMessages = new ArrayList<>();
  public static final List<Intent> openedPushIntents = new ArrayList<>();

  private Localytics() {}

  public static void autoIntegrate(Application app) {
    // Only the application is kept; the Localytics SDK also hooks into the activity lifecycle so
    // that sessions open and close by themselves.
    application = app;
  }

  public static void setLoggingEnabled(boolean enabled) {
    loggingEnabled = enabled;
  }

  public static void setMessagingListener(MessagingListenerV2 listener) {
    messagingListener = listener;
  }

  public static void setAnalyticsListener(AnalyticsListener listener) {
    analyticsListener = listener;
  }

  public static void onNewIntent(Activity activity, Intent intent) {
    newIntent = intent;
  }

  public static void registerPush() {
    pushRegistered = true;
  }

  public static void setPushRegistrationId(String registrationId) {
    pushRegistrationId = registrationId;
  }

  public static void handleFirebaseMessage(Map<String, String> data) {
    firebaseMessages.add(new HashMap<>(data));
  }

  public static void handlePushNotificationOpened(Intent intent) {
    openedPushIntents.add(intent);
  }

  public static void tagCustomerLoggedIn(Customer loggedIn, String method, Map<String, String> attributes) {
    // The attributes are dropped in this stub, unlike Localytics, which sends them with the login.
    customer = loggedIn;
    customerLoginMethod = method;
  }

  public static void tagCustomerLoggedOut(Map<String, String> attributes) {
    customer = null;
    customerLoginMethod = null;
  }

  public static void tagPurchased(String itemName, String itemId, String itemType, Long itemPrice,
      Map<String, String> attributes) {
    // Only the item id is kept; the name, type, price and attributes are dropped.
    purchasedItems.add(itemId);
  }

  public static void triggerInAppMessage(String triggerName) {
    inAppTriggers.add(triggerName);
  }

  public static void onActivityResume(Activity activity) {
    resumedActivity = activity;
  }

  public static void onActivityPause(Activity activity) {
    if (resumedActivity == activity) resumedActivity = null;
  }

  public static void tagEvent(String event) {
    tagEvent(event, null);
  }

  public static void tagEvent(String event, Map<String, String> attributes) {
    events.add(new TaggedEvent(event, attributes));
  }
}
