/*
 * Holds one key/value string pair that Gson maps from the JSON fields "key" and "value".
 */
package com.brarelix.android.core.data.config

import com.google.gson.annotations.SerializedName

data class SigningConfig(
    @SerializedName("key")
    val key: String,
    @SerializedName("value")
    val value: String
)
