package com.brarelix.android.entitlements.models

import com.google.gson.annotations.SerializedName

/**
 * Request body of the user profile update
 * @property productId the product the profile belongs to
 * @property firstName the first name to store
 */
data class UpdateProfile(
    @SerializedName("product_id")
    val productId: String,
    @SerializedName("firstname")
    val firstName: String
)
