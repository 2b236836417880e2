package com.brarelix.android.core.data.feeds.playlist

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** Data class representing the image variants for each size*/

data class Sizes(
    @SerializedName("video-16x9")
    var videoRatio: String?,
    @SerializedName("boxart-1188x904")
    val boxartRatio: String,
    @SerializedName("featured-16x9")
    val featuredHDImage: String,
    @SerializedName("featured-1x1")
    val featuredSquareImage: String
): Serializable
