package com.brarelix.android.core.data.entitlements.user

import com.google.gson.annotations.SerializedName

/**
 * Request body that hands a store purchase to the server
 * @property type the store the receipt comes from, e.g. "googleplay"
 * @property receipt the purchase receipt
 */
data class SubscriptionReceipt(
    @SerializedName("type")
    val type: String,
    @SerializedName("receipt")
    val receipt: String
)
