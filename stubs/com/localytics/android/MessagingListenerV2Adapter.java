// Stand-in for the Localytics SDK, which no registry serves: a MessagingListenerV2 that leaves the
// notification as it is, for the app to override.
package com.localytics.android;

import androidx.core.app.NotificationCompat;

public class MessagingListenerV2Adapter implements MessagingListenerV2 {
  @Override
  public NotificationCompat.Builder localyticsWillShowPushNotification(
      NotificationCompat.Builder builder, PushCampaign campaign) {
    return builder;
  }
}
