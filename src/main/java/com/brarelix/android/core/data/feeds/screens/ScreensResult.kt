package com.brarelix.android.core.data.feeds.screens

import com.google.gson.annotations.SerializedName

/**
 * One screen, made of the playlists in [layouts], in display order.
 */
data class ScreensResult(
    @SerializedName("layouts")
    val layouts: List<Layout>
)
