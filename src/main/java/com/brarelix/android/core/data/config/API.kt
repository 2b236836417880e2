/*
 * Service endpoint strings that Gson reads from a JSON configuration object.
 */
package com.brarelix.android.core.data.config

import com.google.gson.annotations.SerializedName

/**
 * Gson matches JSON keys by the annotation values, not the property names, so only editing an
 * annotation changes which key is read.
 */
data class API(
    @SerializedName("cedexisService") val cedexisUrl: String,
    @SerializedName("programService") val programUrl: String,
    @SerializedName("signatureService") val signatureUrl: String,
    @SerializedName("entitlements") val entitlementsUrl: String,
    @SerializedName("pulse") val pulseUrl: String,
    @SerializedName("search") val searchUrl: String,
    @SerializedName("insights") val insightsUrl: String,
)
