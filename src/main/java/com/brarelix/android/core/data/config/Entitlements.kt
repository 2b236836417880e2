/*
 * Pairs a product id with its source, parsed by Gson from JSON.
 */
package com.brarelix.android.core.data.config

import com.google.gson.annotations.SerializedName

data class Entitlements(
    @SerializedName("product_id") val productId: String,
    @SerializedName("source") val source: String
)
