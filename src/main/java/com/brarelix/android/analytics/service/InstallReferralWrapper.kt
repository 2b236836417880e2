/*
 * Broadcast receiver that hands each received intent to a new Localytics ReferralReceiver, and
 * does nothing when the context or intent is null.
 */
package com.brarelix.android.analytics.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.localytics.android.ReferralReceiver

class InstallReferralWrapper : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        val receiver = ReferralReceiver()
        if (context != null && intent != null) {
            receiver.onReceive(context, intent)
        }
    }
}
