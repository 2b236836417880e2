package com.brarelix.android.core.data.feeds.screens

import com.google.gson.annotations.SerializedName

/**
 * One playlist of a screen.
 * @property type where the playlist is fetched from: "lists" or "locations"
 * @property id the playlist id
 */
data class Layout(
    @SerializedName("type")
    val type: String,
    @SerializedName("id")
    val id: Int
)
