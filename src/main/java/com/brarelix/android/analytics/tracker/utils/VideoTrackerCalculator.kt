/*
 * Turns raw playback numbers in milliseconds into a VideoTrackerData snapshot. The start and
 * current positions become whole percentages of the duration. Watched time becomes seconds and
 * minutes, and the duration becomes whole minutes.
 */
package com.brarelix.android.analytics.tracker.utils

import java.util.concurrent.TimeUnit

private const val VIDEO_FINISHED_THRESHOLD = 97

fun calculate(
    startProgress: Long,
    currentProgress: Long,
    duration: Long,
    watchedTime: Long
): VideoTrackerData {
    val startProgressPercent = videoProgressPercent(startProgress, duration)
    val progressPercent = videoProgressPercent(currentProgress, duration)
    // Strictly above 97, so 97% is not finished but 98% is: 59,000 of 60,000 ms gives 98.
    val mediaFinished = progressPercent > VIDEO_FINISHED_THRESHOLD
    val watchedSeconds = TimeUnit.MILLISECONDS.toSeconds(watchedTime)
    val watchedMinutes = TimeUnit.MILLISECONDS.toMinutes(watchedTime)
    val videoDuration = TimeUnit.MILLISECONDS.toMinutes(duration)

    return VideoTrackerData(
        startProgressPercent = startProgressPercent,
        progressPercent = progressPercent,
        finished = mediaFinished,
        durationSeconds = watchedSeconds,
        durationMinutes = watchedMinutes,
        runTime = videoDuration
    )
}

/**
 * Long division truncates, so 29,999 of 60,000 ms gives 49; a zero duration makes it throw
 * ArithmeticException.
 */
fun videoProgressPercent(progress: Long, duration: Long): Int {
    // fetching current position percentage as int
    // for example video_current_position = 50% -> 50 as int
    return (progress * 100 / duration).toInt()
}
