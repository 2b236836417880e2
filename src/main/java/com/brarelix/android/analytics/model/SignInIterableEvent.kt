package com.brarelix.android.analytics.model

import com.brarelix.android.core.data.entitlements.user.SubscriptionStatus
import org.json.JSONObject

data class SignInIterableEvent(
    private val brandName: String,
    override val subscriptionStatus: SubscriptionStatus,
) : IterableEvent() {
    override val name = "sign_in"

    /**
     * Each call builds a new JSONObject, so callers can change the result without affecting this
     * event.
     */
    override val attributes: JSONObject get() {
        return JSONObject().apply {
            put("brand_name", brandName)
            put("subscription_status", getSubscriptionStatus(subscriptionStatus))
        }
    }
}
