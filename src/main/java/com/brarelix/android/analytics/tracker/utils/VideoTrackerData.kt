/*
 * Result of calculate: whole-number progress percentages, a finished flag, watched seconds and
 * minutes, and run time in minutes.
 */
package com.brarelix.android.analytics.tracker.utils

data class VideoTrackerData(
    val startProgressPercent: Int,
    val progressPercent: Int,
    val finished: Boolean,
    val durationSeconds: Long,
    val durationMinutes: Long,
    val runTime: Long
)
