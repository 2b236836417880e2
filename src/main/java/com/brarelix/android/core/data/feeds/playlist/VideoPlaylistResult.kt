/*
 * Holds one playlist result as Gson reads it from JSON, with each property bound to its JSON key
 * and the playlist's videos kept as Video objects in list.
 */
package com.brarelix.android.core.data.feeds.playlist

import com.google.gson.annotations.SerializedName

/**
 * programType and programId are typed Any, so Gson fills them with whatever JSON value arrives,
 * such as a String or a Double for a number.
 */
data class VideoPlaylistResult(
    @SerializedName("_id")
    val _id: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("slug")
    val slug: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("display_title")
    val displayTitle: String,
    @SerializedName("date_gmt")
    val dateGmt: String,
    @SerializedName("modified_gmt")
    val modifiedGmt: String,
    @SerializedName("list")
    val list: List<Video>,
    @SerializedName("programType")
    val programType: Any,
    @SerializedName("programId")
    val programId: Any,
    @SerializedName("canonical")
    val canonical: String,

    )
