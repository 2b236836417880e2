/*
 * Gson model for one provider entry: its custom block, host and provider string, each read from
 * the JSON key of the same name.
 */
package com.brarelix.android.core.data.codexis

import com.google.gson.annotations.SerializedName

data class Provider(
    @SerializedName("custom")
    val custom: Custom,
    @SerializedName("host")
    val host: String,
    @SerializedName("provider")
    val provider: String
)
