/*
 * Analytics event for a started free trial, named "free_trial". Its attributes hold the brand name
 * and the status string "free".
 */
package com.brarelix.android.analytics.model

import com.brarelix.android.core.data.entitlements.user.SubscriptionStatus

import org.json.JSONObject

data class FreeTrialIterableEvent(private val brandName: String) : IterableEvent() {

    override val name: String = "free_trial"
    override val subscriptionStatus = SubscriptionStatus.FREE

    /**
     * Rebuilt on each access rather than cached.
     */
    override val attributes: JSONObject
        get() = JSONObject().apply {
            put(BRAND_NAME, brandName)
            put(SUBSCRIPTION_STATUS_FIELD, getSubscriptionStatus(subscriptionStatus))
        }
}
