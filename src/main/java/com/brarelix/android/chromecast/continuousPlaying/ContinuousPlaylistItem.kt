/*
 * Pairs a video's title and id under the JSON keys Gson uses for them.
 */
package com.brarelix.android.chromecast.continuousPlaying

import com.google.gson.annotations.SerializedName

data class ContinuousPlaylistItem(
    @SerializedName("title") val videoTitle: String,
    @SerializedName("video_id") val videoId: String
)
