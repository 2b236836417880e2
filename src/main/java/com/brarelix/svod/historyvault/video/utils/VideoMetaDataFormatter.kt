/*
 * Builds the one-line metadata text for a video: a duration, the air year and the upper-cased
 * rating joined by " | ", with " | CC" added when the video has closed captions. getVideoMetaData
 * uses the duration with seconds, and getAssetDetailsMetaData uses the one that stops at minutes.
 * Both share getAirDate and the same choice of format. Numbers are formatted with Locale.US.
 */
package com.brarelix.svod.historyvault.video.utils

import com.brarelix.android.core.data.feeds.playlist.VideoInfo
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

private const val BASE_META_DATA_FORMAT = "%s | %s | %s"
/**
 * Expands to "%s | %s | %s | CC", so both formats take the same three arguments in the same order.
 */
private const val META_DATA_WITH_CC_FORMAT = "$BASE_META_DATA_FORMAT | CC"
private const val DURATION_STRING_SEPARATOR = " "
private const val HOURS_FORMAT = "%dh"
private const val MINUTES_FORMAT = "%dm"
private const val SECONDS_FORMAT = "%ds"

/**
 * Creates the metaData in the format like:
 * 44m 0s | 2006 | TV-PG
 */
fun getVideoMetaData(videoInfo: VideoInfo): String {
    with(videoInfo) {
        val duration = formatDurationTimeToString(duration)
        val formattedAirDate = getAirDate(videoInfo)
        val rating = rating.uppercase(Locale.getDefault())
        val format = if (isClosedCaption)
            META_DATA_WITH_CC_FORMAT
        else BASE_META_DATA_FORMAT

        // Example: 2640 seconds, an air date in 2006 and rating "tv-pg" give "44m 0s | 2006 |
        // TV-PG".
        return String.format(Locale.US, format, duration, formattedAirDate, rating)
    }
}

fun getAssetDetailsMetaData(videoInfo: VideoInfo): String {
    with(videoInfo) {
        val duration = formatDurationTimeToNoSecundsString(duration)
        val formattedAirDate = getAirDate(videoInfo)
        val rating = rating.uppercase(Locale.getDefault())
        val format = if (isClosedCaption)
            META_DATA_WITH_CC_FORMAT
        else BASE_META_DATA_FORMAT

        return String.format(Locale.US, format, duration, formattedAirDate, rating)
    }
}

/**
 * Reads originalAirDate as epoch milliseconds and keeps only the calendar year in the default time
 * zone, so a date near New Year can fall in a different year depending on the zone.
 */
private fun getAirDate(videoInfo: VideoInfo): String {
    val airdate = videoInfo.originalAirDate
    val cal: Calendar = Calendar.getInstance()
    cal.setTimeInMillis(airdate.toLong())
    return cal.get(Calendar.YEAR).toString()
}

/**
 * Creates a string with the duration of a VideoInfo object.
 * Example: 44m 0s, 1h 11m 20s or 2m 2s.
 */
private fun formatDurationTimeToString(timeInSeconds: Long): String {
    val builder = StringBuilder()
    // Worked example for 4280 seconds: hours is 1, minutes is toMinutes(680) = 11, and seconds is
    // 4280 - (3600 + 660) = 20, which gives "1h 11m 20s".
    val hours = TimeUnit.SECONDS.toHours(timeInSeconds)
    val minutes =
        TimeUnit.SECONDS.toMinutes(timeInSeconds - TimeUnit.HOURS.toSeconds(hours))
    val seconds =
        timeInSeconds - (TimeUnit.HOURS.toSeconds(hours) + TimeUnit.MINUTES.toSeconds(minutes))
    // The hours part appears only when it is nonzero, but minutes and seconds always appear, so
    // 2640 seconds gives "44m 0s".
    if (hours > 0) {
        builder.append(formattedTime(HOURS_FORMAT, hours))
        builder.append(DURATION_STRING_SEPARATOR)
    }
    builder
        .append(formattedTime(MINUTES_FORMAT, minutes))
        .append(DURATION_STRING_SEPARATOR)
        .append(formattedTime(SECONDS_FORMAT, seconds))
    return builder.toString()
}

private fun formatDurationTimeToNoSecundsString(timeInSeconds: Long): String {
    val builder = StringBuilder()
    val hours = TimeUnit.SECONDS.toHours(timeInSeconds)
    // The leftover seconds are dropped, not rounded, so 4280 seconds gives "1h 11m" and 59 seconds
    // gives "0m".
    val minutes = TimeUnit.SECONDS.toMinutes(timeInSeconds - TimeUnit.HOURS.toSeconds(hours))
    if (hours > 0) {
        builder.append(formattedTime(HOURS_FORMAT, hours))
        builder.append(DURATION_STRING_SEPARATOR)
    }
    builder
        .append(formattedTime(MINUTES_FORMAT, minutes))
    return builder.toString()
}

private fun formattedTime(timeFormat: String, time: Long) =
    String.format(Locale.US, timeFormat, time)
