package com.brarelix.android.core.data.pulse

import com.google.gson.annotations.SerializedName

/**
 * Seconds before the end from which a video counts as watched; one pulse interval, the same end
 * margin at which the player starts a video over instead of resuming it.
 */
private const val WATCHED_MARGIN_SECONDS = 30L

/**
 * The stored progress of one video; [progress] and [duration] are in seconds.
 */
data class PulseResult(
    @SerializedName("videoId")
    val videoId: String,
    @SerializedName("progress")
    val progress: Long,
    @SerializedName("duration")
    val duration: Long
) {
    fun hasBeenWatched(): Boolean = duration - progress <= WATCHED_MARGIN_SECONDS
}
