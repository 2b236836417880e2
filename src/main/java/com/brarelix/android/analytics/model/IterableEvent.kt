/*
 * Base of the closed set of analytics events. Each subclass supplies a name, a subscription status
 * and an attributes object. createObject wraps those attributes under the "event_data_fields" key;
 * the name does not appear in that JSON.
 */
package com.brarelix.android.analytics.model

import com.brarelix.android.core.data.entitlements.user.SubscriptionStatus

import org.json.JSONException
import org.json.JSONObject

sealed class IterableEvent {

    private val DATA_FIELD = "event_data_fields"

    abstract val name: String
    abstract val attributes: JSONObject
    abstract val subscriptionStatus: SubscriptionStatus

    /**
     * A JSONException thrown by put is printed and swallowed, so the caller still receives an
     * object, which may then be empty.
     */
    fun createObject(): JSONObject {
        return JSONObject().also { jsonObject ->
            try {
                jsonObject.put(DATA_FIELD, attributes)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The when has no else branch, so a new SubscriptionStatus value will not compile until it
     * gets a branch here.
     */
    protected fun getSubscriptionStatus(status: SubscriptionStatus): String =
        when (status) {
            SubscriptionStatus.EXPIRED -> "expired"
            SubscriptionStatus.PAID -> "paying"
            SubscriptionStatus.FREE -> "free"
        }
}
