// Stand-in for the Localytics SDK, which no registry serves: the messaging listener that
// Localytics.setMessagingListener keeps, with the one callback the app overrides.
package com.localytics.android;

import androidx.core.app.NotificationCompat;

public interface MessagingListenerV2 {
  NotificationCompat.Builder localyticsWillShowPushNotification(NotificationCompat.Builder builder,
      PushCampaign campaign);
}
