/*
 * Extends the Localytics push tracking activity, adding no behaviour of its own.
 */
package com.brarelix.android.analytics;

import com.localytics.android.PushTrackingActivity;

public class PushTrackingActivityWrapper extends PushTrackingActivity {
}
