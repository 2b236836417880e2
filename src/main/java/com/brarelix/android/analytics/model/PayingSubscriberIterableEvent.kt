/*
 * Analytics event for a paying subscriber, named "paying_subscriber". Its attributes hold the
 * brand name and the status string "paying".
 */
package com.brarelix.android.analytics.model

import com.brarelix.android.core.data.entitlements.user.SubscriptionStatus

import org.json.JSONObject

data class PayingSubscriberIterableEvent(private val brandName: String) : IterableEvent() {
    override val name: String = "paying_subscriber"
    override val subscriptionStatus = SubscriptionStatus.PAID

    /**
     * A new JSONObject is built on each read.
     */
    override val attributes: JSONObject
        get() = JSONObject().apply {
            put(BRAND_NAME, brandName)
            put(SUBSCRIPTION_STATUS_FIELD, getSubscriptionStatus(subscriptionStatus))
        }
}
