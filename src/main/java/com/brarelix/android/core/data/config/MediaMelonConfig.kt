/*
 * Carries a domain name and customer id parsed by Gson from JSON.
 */
package com.brarelix.android.core.data.config

import com.google.gson.annotations.SerializedName

data class MediaMelonConfig(
    @SerializedName("domainName") val domainName: String,
    @SerializedName("customerId") val customerId: String
)
