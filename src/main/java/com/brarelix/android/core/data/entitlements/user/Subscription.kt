package com.brarelix.android.core.data.entitlements.user

import com.google.gson.annotations.SerializedName

/**
 * Data class that represents the subscription response of one product
 * @property code the server response code
 * @property result the subscription of the user to the product
 */
data class Subscription(
    @SerializedName("code")
    val code: Int,
    @SerializedName("result")
    val result: SubscriptionResult
)
