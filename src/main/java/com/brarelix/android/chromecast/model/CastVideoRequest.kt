/*
 * Gson-serialized cast request pairing video info, under key "aetn", with an autoplay flag.
 */
package com.brarelix.android.chromecast.model

import com.google.gson.annotations.SerializedName

data class CastVideoRequest(
    @SerializedName("aetn")
    val videoInfo: CastVideoInfo,

    @SerializedName("autoplay")
    val autoplay: Boolean
)
