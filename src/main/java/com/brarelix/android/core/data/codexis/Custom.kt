/*
 * Gson model of a provider's custom block, mapped from assetTypes_med, assetTypes_high,
 * hls_med_switchval and hls_high_switchval, with every value kept as a string.
 */
package com.brarelix.android.core.data.codexis

import com.google.gson.annotations.SerializedName

data class Custom(
    @SerializedName("assetTypes_med")
    val assetTypesMed: String,
    @SerializedName("assetTypes_high")
    val assetTypesHigh: String,
    @SerializedName("hls_med_switchval")
    val hlsMedSwitchval: String,
    @SerializedName("hls_high_switchval")
    val hlsHighSwitchval: String
)
