package com.brarelix.android.core.data.feeds.playlist

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** Data class representing an image with its metadata and its [Sizes]*/

data class Images(
    @SerializedName("id")
    val id: Int,
    @SerializedName("sizes")
    val sizes: Sizes,
    @SerializedName("alt")
    val alt: String,
    @SerializedName("slug")
    val slug: String,
    @SerializedName("caption")
    val caption: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("credit")
    val credit: String
): Serializable
