package com.brarelix.android.core.data.entitlements.user

import com.google.gson.annotations.SerializedName

/**
 * Data class that represents the user profile response
 * @property code the server response code
 * @property results the profile values
 */
data class Profile(
    @SerializedName("code")
    val code: Int,
    @SerializedName("results")
    val results: Results
) {
    /**
     * @property firstName the first name stored in the user profile
     */
    data class Results(
        @SerializedName("firstname")
        val firstName: String
    )
}
