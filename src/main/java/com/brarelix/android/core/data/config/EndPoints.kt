/*
 * Carries endpoint strings for each server operation, such as search, login and video progress,
 * which Gson fills from a JSON configuration object.
 */
package com.brarelix.android.core.data.config

import com.google.gson.annotations.SerializedName

/**
 * Gson matches the JSON key in each annotation, not the property name, so the key syncProgresses
 * fills videoProgressesSync. Renaming a property leaves parsing unchanged, but changing a key
 * string stops that value from being read.
 */
data class EndPoints(
    @SerializedName("search") val search: String,
    @SerializedName("getProducts") val getProducts: String,
    @SerializedName("register") val register: String,
    @SerializedName("login") val login: String,
    @SerializedName("exists") val exists: String,
    @SerializedName("resetPassword") val resetPassword: String,
    @SerializedName("subscriptions") val subscriptions: String,
    @SerializedName("conversion") val conversion: String,
    @SerializedName("userProfile") val userProfile: String,
    @SerializedName("logout") val logout: String,
    @SerializedName("validateYear") val validateYear: String,
    @SerializedName("validateCoppa") val validateCoppa: String,
    @SerializedName("validateEmail") val validateEmail: String,
    @SerializedName("validatePassword") val validatePassword: String,
    @SerializedName("validateReceipt") val validateReceipt: String,
    @SerializedName("videoProgress") val videoProgress: String,
    @SerializedName("videoProgresses") val videoProgresses: String,
    @SerializedName("syncProgresses") val videoProgressesSync: String,
    @SerializedName("subscriptionMetadata") val subscriptionMetadata: String,
    @SerializedName("learnAction") val learnAction: String,
    @SerializedName("recommend") val recommend: String
)
