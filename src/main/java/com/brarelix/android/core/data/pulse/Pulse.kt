package com.brarelix.android.core.data.pulse

import com.google.gson.annotations.SerializedName

/**
 * Response of a single video progress call: the progress of one video in [results].
 * @property code the server response code
 * @property status the server status message
 * @property results the stored progress of the video
 */
data class Pulse(
    @SerializedName("code")
    val code: Int,
    @SerializedName("status")
    val status: String,
    @SerializedName("results")
    val results: PulseResult
)
