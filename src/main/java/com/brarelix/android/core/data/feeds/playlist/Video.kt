package com.brarelix.android.core.data.feeds.playlist

import com.google.gson.annotations.SerializedName

//Video JSON object, a single video entry with its document in [info]
data class Video(
    @SerializedName("type")
    val type: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("doc")
    val info: VideoInfo,
)
