/*
 * Formats a millisecond count as a countdown string with a leading minus, splitting whole seconds
 * into hours, minutes and seconds; the hours field appears only when it is nonzero.
 */
package com.brarelix.android.mediaplayer.utils

import java.util.Locale
import java.util.concurrent.TimeUnit

private val durationStringSeparator = ":"
private val durationFormat = "%02d"
private val remainingTimePrefix = "-"

fun formatRemainingTimeToString(time: Long): String {
  // Sub-second remainders are dropped. Example: 3,725,000 ms gives 3725 s, 1 h, 125 s left, 2 min
  // and 5 s, printed as -01:02:05; 65,000 ms gives -01:05.
  val remainingSeconds = TimeUnit.MILLISECONDS.toSeconds(time)
  val hours = TimeUnit.SECONDS.toHours(remainingSeconds)

  val remainingSecondsWithoutHours = remainingSeconds - TimeUnit.HOURS.toSeconds(hours)
  val minutes = TimeUnit.SECONDS.toMinutes(remainingSecondsWithoutHours)

  val seconds = remainingSecondsWithoutHours - TimeUnit.MINUTES.toSeconds(minutes)

  return StringBuilder().apply {
    append(remainingTimePrefix)

    if (hours > 0) {
      append(formattedTime(durationFormat, hours))
      append(durationStringSeparator)
    }

    append(formattedTime(durationFormat, minutes))
    append(durationStringSeparator)
    append(formattedTime(durationFormat, seconds))
  }.toString()
}

private fun formattedTime(timeFormat: String, time: Long): String =
  String.format(Locale.US, timeFormat, time)
