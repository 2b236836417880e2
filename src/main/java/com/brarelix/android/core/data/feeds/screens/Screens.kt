package com.brarelix.android.core.data.feeds.screens

import com.google.gson.annotations.SerializedName

/**
 * Response of the screens query; only the first result is used.
 */
data class Screens(
    @SerializedName("results")
    val results: List<ScreensResult>
)
