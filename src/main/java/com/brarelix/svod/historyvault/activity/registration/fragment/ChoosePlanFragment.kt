/*
 * Supplies the shared plan-choice screen with the Google Play purchase items from the loaded
 * config, and reports a Store screen view.
 */
package com.brarelix.svod.historyvault.activity.registration.fragment

import android.os.Bundle

import com.brarelix.android.analytics.model.UTag
import com.brarelix.android.analytics.tracker.LocalyticsTracker
import com.brarelix.android.core.data.config.GooglePlay
import com.brarelix.android.registration.account.fragment.RegistrationChoosePlanFragment
import com.brarelix.svod.historyvault.UserStates

private const val SCREEN_NAME = "Store"

class ChoosePlanFragment : RegistrationChoosePlanFragment() {
    /**
     * The nullable list is handed back from the config unchanged, with no copy or filtering.
     */
    override fun getChoosePlanData(): ArrayList<GooglePlay.PurchaseItem>? {
        return UserStates.getConfig().googlePlay.purchase
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tagged in onCreate, so it fires once per fragment instance rather than each time its
        // view is rebuilt.
        LocalyticsTracker.tagEvent("Screen View", UTag(LocalyticsTracker.getGlobalData(), LocalyticsTracker.getScreenViewParams(SCREEN_NAME, null)))
    }

    companion object {
        const val TAG: String = "ChoosePlanFragment"
    }
}
