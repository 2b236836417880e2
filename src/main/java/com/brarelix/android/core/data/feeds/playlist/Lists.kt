package com.brarelix.android.core.data.feeds.playlist

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** Data class holding the primary list id*/

data class Lists(
    @SerializedName("primaryList")
    val primaryList: Int
): Serializable
