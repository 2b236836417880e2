/*
 * Lists video view types; Gson writes them as annotated labels such as "Offline View".
 */
package com.brarelix.android.analytics.tracker.data.value

import com.google.gson.annotations.SerializedName

enum class VideoViewType {
    @SerializedName("Stream")
    STREAM,

    @SerializedName("Offline View")
    OFFLINE,

    @SerializedName("Chromecast")
    CHROMECAST
}
