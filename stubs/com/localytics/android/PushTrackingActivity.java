// Stand-in for the Localytics SDK, which no registry serves: the activity a push notification opens.
// It hands the opening intent to Localytics.handlePushNotificationOpened, opens the app's launcher
// activity and finishes.
package com.localytics.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PushTrackingActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Localytics.handlePushNotificationOpened(getIntent());
    Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
    if (launch != null) {
      startActivity(launch.putExtras(getIntent()));
    }
    finish();
  }
}
