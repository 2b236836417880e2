/*
 * Holds the playback request body that Gson serializes for the Cast receiver. Each SerializedName
 * fixes the JSON key, so renaming a property leaves the sent keys unchanged. originatingPlatform
 * defaults to Android whenever the caller omits it.
 */
package com.brarelix.android.chromecast.model

import com.brarelix.android.chromecast.continuousPlaying.ContinuousPlaylistItem
import com.google.gson.annotations.SerializedName

data class CastVideoInfo(
    @SerializedName("video_id") val videoId: String,
    @SerializedName("x-signature") val xSignature: String,
    @SerializedName("x-rdid") val xRdid: String,
    @SerializedName("product") val product: String,
    @SerializedName("start_time") val startTime: Long,
    @SerializedName("playlist") val playlist: List<ContinuousPlaylistItem>,
    @SerializedName("featurePosition") val featurePosition: String,
    @SerializedName("subscriberState") val subscriberState: String,
    @SerializedName("originatingPlatform") val originatingPlatform: String = "Android"
)
