/*
 * Wraps the static Localytics API for the app: autoIntegrate stores the context and icon ids and
 * installs a push display listener, init seeds global data with the brand prefix, and the
 * remaining methods forward sessions, pushes, customers, purchases and events to Localytics. Most
 * forwarding methods return early unless vIsRegistered is set; it starts true and
 * setPushRegistrationId sets it again. Screen View events pass through a per-session set that tags
 * each section and sub-section pair once until resetLocalyticsSession clears it. All state is
 * static and shared by every caller.
 */
package com.brarelix.android.analytics.tracker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;

import com.brarelix.android.analytics.Analytics;
import com.brarelix.android.analytics.model.UTag;
import com.brarelix.android.core.data.config.Vendor;
import com.brarelix.android.core.log.Log;
import com.localytics.android.AnalyticsListener;
import com.localytics.android.Localytics;
import com.localytics.android.MessagingListenerV2;
import com.localytics.android.MessagingListenerV2Adapter;
import com.localytics.android.PushCampaign;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class LocalyticsTracker {
  private LocalyticsTracker() {}

  private static final String PUSH_NOTIFICATIONS_REG_ID = "push_notifications_registration_id";
  private static final String PUSH_NOTIFICATIONS_VER = "push_notifications_version";

  /**
   * Keys already tagged as Screen View this session, as Section|Sub Section strings; it only grows
   * until resetLocalyticsSession clears it.
   */
  private static Set<String> screenVideoEventsSet = new HashSet<>();
  /**
   * Base context from autoIntegrate; the push listener decodes the large icon from its resources,
   * so autoIntegrate must run before any push is shown.
   */
  private static Context mContext = null;
  private static int mAppIconId = 0;
  private static int mAppNameId = 0;
  private static boolean mPushNotificationsEnabled = false;

  /**
   * Gate checked by most methods below; volatile so a change made on one thread is seen by others.
   */
  private static volatile boolean vIsRegistered = true;

  // Store global data for most events.
  private static Map<String, String> mGlobalData = new HashMap<>();


  /**
   * Maps a TeaTracker status to a Localytics label, e.g. FreeTrialSubscriber gives Trial Start and
   * PaidSubscriber gives Paying Subscriber; any other value, Nonsubscriber included, gives Non
   * Subscriber. A null status throws, since a string switch dereferences it.
   */
  public static String getSubscriptionStatus(String status) {

    switch (status) {

      case TeaTracker.SUBSCRIPTION_STATUS_FREE_TRIAL :
        return SubscriptionStatus.TRIAL_START;

      case TeaTracker.SUBSCRIPTION_STATUS_PAID :
        return SubscriptionStatus.PAYING_SUBSCRIBER;

      default :
        return SubscriptionStatus.NON_SUBSCRIBER;

    }

  }

  /**
   * Must run first, from the Application: it records the base context and resource ids, turns on
   * Localytics auto integration and logging as asked, and installs the push display listener with
   * the app icon.
   */
  public static void autoIntegrate(Application context, int appIconId, int appNameId, boolean enableLogging) {
    mContext = context.getBaseContext();
    mAppIconId = appIconId;
    mAppNameId = appNameId;
    Localytics.autoIntegrate(context);
    Localytics.setLoggingEnabled(enableLogging);
    setMessagingListener(mAppIconId);
  }

  /**
   * Copies the brand prefix from the vendor config into this class's global data, which is
   * separate from TeaTracker's map.
   */
  public static void init(Vendor vendor) {
    mGlobalData.put(Analytics.BRAND_PREFIX, vendor.getKrux().getBrandPrefix());
  }

  public static Context getContext() {
    return mContext;
  }

  public static int getAppNameId() {
    return mAppNameId;
  }

  public static int getAppIconId() {
    return mAppIconId;
  }

  public static boolean isPushNotificationsEnabled() {
    return mPushNotificationsEnabled;
  }

  public static void setPushNotificationsEnabled(boolean enabled) {
    mPushNotificationsEnabled = enabled;
  }

  public static void onNewIntent(Activity activity, Intent intent) {
    Localytics.onNewIntent(activity, intent);
  }

  public static void setGlobalParameter(String key, String value) {
    mGlobalData.put(key, value);
  }

  public static String getGlobalParameter(String key) {
    return mGlobalData.get(key);
  }

  public static String removeGlobalParameter(String key) {
    return mGlobalData.remove(key);
  }

  /**
   * Asks Localytics to register for push when the gate is open.
   */
  public static void registerPush(String senderID) {
    if (!vIsRegistered) return;
    Localytics.registerPush();
  }

  /**
   * Passes FCM push notification data to Localytics.
   *
   * @param remoteMessageData
   *            FCM remote message data.
   */
  public static void handlePushNotificationReceived(Map<String, String> remoteMessageData) {
    Localytics.handleFirebaseMessage(remoteMessageData);
  }

  public static void tagCustomerLoggedIn(String customerId, String displayName, String email) {
    if (!vIsRegistered) return;

    // Builds the customer with the display name as first name and empty last and full names, then
    // logs them in with the method label Native.
    com.localytics.android.Customer customer = new com.localytics.android.Customer.Builder().setCustomerId(customerId).setFirstName(displayName).setLastName("")
        .setFullName("").setEmailAddress(email).build();
    Localytics.tagCustomerLoggedIn(customer, "Native", null);
  }

  public static void tagCustomerLoggedOut() {
    if (!vIsRegistered) return;

    Localytics.tagCustomerLoggedOut(null);
  }

  public static void tagPurchased(String purchaseReceipt, String productID, String title, Long price) {
    if (!vIsRegistered) return;

    Localytics.tagPurchased(purchaseReceipt, productID, title, price, null);
  }

  public class SubscriptionStatus {

    public static final String PAYING_SUBSCRIBER = "Paying Subscriber";

    public static final String NON_SUBSCRIBER = "Non Subscriber";

    public static final String TRIAL_START = "Trial Start";
  }

  public static class Event {

    public static final String VIDEO_PLAY = "Video Play";

    public static final String TRIAL_START = "Trial Start";

    public static final String SCREEN_VIEW = "Screen View";
  }

  public static class ScreenAttributes {

    public static final String SECTION = "Section";
    public static final String SUB_SECTION = "Sub Section";
  }

  public static class Attribute {

    public static final String SUBSCRIPTION_STATUS = "Subscription Status";

    public static final String VIDEO_CATEGORY = "Video Category";

    public static final String PUSH_OPT_IN_STATUS = "Push Opt-in Status";

    public static final String VIDEO_EPISODE = "Video Episode";

    public static final String VIDEO_FAST_FOLLOW = "Video Fast Follow vs Archive";

    public static final String VIDEO_TV_VS_NON_TV = "Video TV vs Non-TV";

    public static final String VIDEO_CLIP_TITLE = "Video Clip Title";

    public static final String VIDEO_SF_VS_LF = "Video SF vs LF";

    public static final String PLAYLIST_NAME = "Playlist Name";

    public static final String NAME_OF_SCREEN = "Name of screen";

    public static final String GIGYA_ID = "Gigya ID";

  }

  /**
   * Registers for push, then installs the same icon-based display listener that autoIntegrate
   * sets.
   */
  public static void setPushNotificationsListener(final int icIconId) {
    if (!vIsRegistered) return;
    Localytics.registerPush();
    setMessagingListener(icIconId);
  }

  public static void triggerInAppMessage(String triggerName) {
    if (!vIsRegistered) return;

    Localytics.triggerInAppMessage(triggerName);
  }

  /**
   * Hands the token to Localytics and opens the gate for the guarded methods.
   */
  public static void setPushRegistrationId(String registrationID) {
    Localytics.setPushRegistrationId(registrationID);
    vIsRegistered = true;
  }

  public static void setAnalyticstListener(AnalyticsListener listener) {
    if (!vIsRegistered) return;

    Localytics.setAnalyticsListener(listener);
  }

  public static void setMessagingListener(MessagingListenerV2 listener) {
    if (!vIsRegistered) return;
    Localytics.setMessagingListener(listener);
  }

  /**
   * Not gated: installs a listener that, before each Localytics push is shown, sets the small
   * icon, the DEFAULT_CHANNEL channel id and a large icon decoded from the same resource id.
   */
  public static void setMessagingListener(final int icIconId) {
    Localytics.setMessagingListener(new MessagingListenerV2Adapter() {
      @Override
      public NotificationCompat.Builder localyticsWillShowPushNotification(NotificationCompat.Builder builder, PushCampaign campaign) {
        Log.d("campaign: " + campaign);
        return builder.setSmallIcon(icIconId).setChannelId("DEFAULT_CHANNEL")
            .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), icIconId));
      }
    });
  }

  public static void handlePushNotificationOpened(Intent intent) {
    if (!vIsRegistered) return;
    Localytics.handlePushNotificationOpened(intent);
  }

  public static void onResume(Activity activity) {
    if (!vIsRegistered) return;
    Localytics.onActivityResume(activity);
  }

  public static void onPause(Activity activity) {
    if (!vIsRegistered) return;

    Localytics.onActivityPause(activity);
  }

  /**
   * Tags without attributes and without checking the gate.
   */
  public static void tagEvent(String event) {
    Localytics.tagEvent(event);
  }

  /**
   * Screen View events go through the once-per-session filter; every other event is tagged with
   * the tag's full attribute map.
   */
  public static void tagEvent(String event, UTag uTag) {
    if (!vIsRegistered) return;

    if(event.equals(Event.SCREEN_VIEW)){
      handleScreenViewSingleEvent(event,uTag);
    } else {
      Localytics.tagEvent(event, uTag.getAnalyticsData());
    }
  }

  /**
   * Tags a Screen View only once per session for each
   * Section "|" Sub Section pair.
   * */
  private static void handleScreenViewSingleEvent(String event, UTag uTag) {

    // Missing attributes concatenate as the text null, e.g. Section Home without Sub Section gives
    // the key Home|null, so all such screens of one section share one entry.
    String screenViewUTag = uTag.getAnalyticsData().get(ScreenAttributes.SECTION) + "|" +  uTag.getAnalyticsData().get(ScreenAttributes.SUB_SECTION);

    if(!screenVideoEventsSet.contains(screenViewUTag)){
      screenVideoEventsSet.add(screenViewUTag);
      Localytics.tagEvent(event, uTag.getAnalyticsData());
    }

  }

  /**
   * Forgets the screen views already tagged so they are tagged again.
   * */
  public static void resetLocalyticsSession(){
    screenVideoEventsSet.clear();
  }


  /**
   * Returns the live global map rather than a copy, so callers' changes affect later reads.
   */
  public static Map<String, String> getGlobalData() {
    StringBuilder builder = new StringBuilder();
    builder.append(mGlobalData.get(Analytics.BRAND_PREFIX)).append(":");

    return mGlobalData;
  }

  /**
   * Builds fresh Screen View attributes for tagEvent: Section always, Sub Section only when
   * non-null and non-empty, e.g. Home with an empty sub section gives just Section=Home.
   */
  public static HashMap<String, String> getScreenViewParams(String section, String subSection) {
    HashMap<String,String> screenViewParams = new HashMap<>();
    screenViewParams.put(ScreenAttributes.SECTION, section);

    if (subSection != null && !subSection.isEmpty()) {
      screenViewParams.put(ScreenAttributes.SUB_SECTION,subSection);
    }

    return screenViewParams;
  }
}
