package com.brarelix.android.pulse.utils

import java.util.concurrent.TimeUnit

val PULSE_REQUEST_INTERVAL = 30L
val START_VIDEO_POSITION = 0L

// Returns the resume position in milliseconds; positions too close to the start or end fall back to the start.
fun calculateVideoProgress(currentVideoProgress: Long, currentVideoDuration: Long): Long {
    // Inputs are in seconds. For a duration of 120, progress 20 or 100 gives 0, and progress 50
    // gives 50000 ms.
    val isVideoDoneStatusCandidate = currentVideoProgress >= PULSE_REQUEST_INTERVAL
            && currentVideoDuration - currentVideoProgress > PULSE_REQUEST_INTERVAL

    val videoPosition = when {
        !isVideoDoneStatusCandidate || currentVideoProgress >= currentVideoDuration -> START_VIDEO_POSITION
        else -> currentVideoProgress
    }
    return TimeUnit.MILLISECONDS.convert(videoPosition, TimeUnit.SECONDS)
}
