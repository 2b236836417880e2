package com.brarelix.android.core.data.pulse

import com.google.gson.annotations.SerializedName

/**
 * Response of the calls that return the progress of several videos.
 */
data class Pulses(
    @SerializedName("results")
    val results: List<PulseResult>
)
