package com.brarelix.android.core.data.pulse

import com.google.gson.annotations.SerializedName

/**
 * Request body of a single video progress update, in seconds; the video id is in the path.
 */
data class SingleVideoProgress(
    @SerializedName("progress")
    val progress: Long,
    @SerializedName("duration")
    val duration: Long
)
