package com.brarelix.android.core.data.feeds.playlist

import com.brarelix.android.core.data.feeds.Pages
import com.google.gson.annotations.SerializedName

/** Data class encapsulating the playlist response object.
 * Holds the [Pages] data and the [VideoPlaylistResult] objects
 */
data class VideoPlaylist(
    @SerializedName("code")
    val code: Int,
    @SerializedName("status")
    val status: String,
    @SerializedName("data")
    val pages: Pages,
    @SerializedName("results")
    val results: List<VideoPlaylistResult>,
)
