package com.brarelix.android.core.data.entitlements.user

import com.google.gson.annotations.SerializedName

/**
 * Data class that represents the state of a user subscription, as the server decides it
 * @property productId the product the subscription belongs to
 * @property active whether the subscription is active
 * @property isTrialPeriod whether the subscription is in its free trial
 * @property token the store purchase identifier of the subscription
 * @property purchaseDate the most recent purchase date, epoch milliseconds
 * @property originalPurchaseDate the first purchase date, epoch milliseconds
 * @property conversion whether the change from trial to paying has been recorded
 */
data class SubscriptionResult(
    @SerializedName("product_id")
    val productId: String,
    @SerializedName("active")
    val active: Boolean,
    @SerializedName("trial_period")
    val isTrialPeriod: Boolean,
    @SerializedName("token")
    val token: String,
    @SerializedName("purchase_date")
    val purchaseDate: Long,
    @SerializedName("original_purchase_date")
    val originalPurchaseDate: Long,
    @SerializedName("conversion")
    val conversion: Boolean
)
