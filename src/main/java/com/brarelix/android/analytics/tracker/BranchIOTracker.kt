/*
 * Writes each Branch event to the debug log, then sends it to Branch as a BranchEvent named by the
 * enum's value.
 */
package com.brarelix.android.analytics.tracker

import android.app.Application
import com.brarelix.android.core.log.Log
import io.branch.referral.util.BranchEvent

class BranchIOTracker(private val application: Application) {

    private val TAG = "BRANCH-IO-TRACKER"

    fun trackEvent(event: BranchIOEvent) {
        Log.d(TAG, "New event: $event")
        BranchEvent(event.value).logEvent(application)
    }
}
