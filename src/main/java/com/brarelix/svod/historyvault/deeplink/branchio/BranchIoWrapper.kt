/*
 * Starts or restarts a Branch session for an activity and reports the deep link path from the
 * session's parameters to a BranchIoListener. Both entry points build the same callback. It
 * forwards the $deeplink_path value as a string. It forwards null when Branch reports an error,
 * sends no parameters, or sends parameters without that key.
 */
package com.brarelix.svod.historyvault.deeplink.branchio

import android.app.Activity
import android.util.Log
import io.branch.referral.Branch
import io.branch.referral.BranchError
import org.json.JSONObject

private const val deeplinkPath = "\$deeplink_path"

class BranchIoWrapper {

    companion object {
        const val TAG = "BranchIoWrapper"
    }

    private fun getBranchReferralInitListener(branchIoListener: BranchIoListener): Branch.BranchReferralInitListener {
        return Branch.BranchReferralInitListener { params: JSONObject?, error: BranchError? ->
            Log.d(TAG, "params: $params")
            Log.d(TAG, "error: $error")

            // Whenever the link path cannot be read, the listener is still called, with null.
            if (error == null && params != null && params.has(deeplinkPath)) {
                // Indexing returns Any, so toString turns a non-string value into its text form.
                val deepLinkPath = params[deeplinkPath]
                branchIoListener.onDeepLinkReceived(deepLinkPath.toString())
            } else {
                branchIoListener.onDeepLinkReceived(null)
            }
        }
    }

    /**
     * Passes the launching intent's data URI to the builder, so the link that opened the activity
     * can be resolved.
     */
    fun initSession(activity: Activity, branchIoListener: BranchIoListener) {
        Branch.sessionBuilder(activity).withCallback(getBranchReferralInitListener(branchIoListener)).withData(activity.intent.data).init()
    }

    /**
     * Unlike initSession, this passes no intent data and calls reInit instead of init.
     */
    fun reInitSession(activity: Activity, branchIoListener: BranchIoListener) {
        Branch.sessionBuilder(activity).withCallback(getBranchReferralInitListener(branchIoListener)).reInit()
    }

}
