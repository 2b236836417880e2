// Stand-in for the Localytics SDK, which no registry serves: the install-referrer receiver. It keeps
// each intent it receives.
package com.localytics.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class ReferralReceiver extends BroadcastReceiver {
  public static final List<Intent> received = new ArrayList<>();

  @Override
  public void onReceive(Context context, Intent intent) {
    received.add(intent);
  }
}
