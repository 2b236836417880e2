/*
 * Analytics event for an expired subscription, named "expired_subscriber". Its attributes hold the
 * brand name and the status string "expired".
 */
package com.brarelix.android.analytics.model

import com.brarelix.android.core.data.entitlements.user.SubscriptionStatus

import org.json.JSONObject

data class ExpiredIterableEvent(private val brandName: String) : IterableEvent() {

    override val name: String = "expired_subscriber"
    override val subscriptionStatus = SubscriptionStatus.EXPIRED

    /**
     * Built again on each read, so every createObject call gets a new JSONObject.
     */
    override val attributes: JSONObject
        get() = JSONObject().apply {
            put(BRAND_NAME, brandName)
            put(SUBSCRIPTION_STATUS_FIELD, getSubscriptionStatus(subscriptionStatus))
        }
}
