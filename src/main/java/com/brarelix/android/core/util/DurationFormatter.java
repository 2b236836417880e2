/*
 * Formats millisecond progress as clock text and second counts as an hours-and-minutes label,
 * using the device locale for digits.
 */
package com.brarelix.android.core.util;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DurationFormatter {

    /**
     * Builds h:mm:ss, then drops the hour and its colon when the text starts with 0. So 125,000 ms
     * gives "02:05" while 3,725,000 ms gives "1:02:05". A null argument throws
     * NullPointerException on unboxing.
     */
    public static String formattedProgressText(Long durationInMilliSeconds) {
        String progressText = String.format(Locale.getDefault(), "%d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(durationInMilliSeconds),
                TimeUnit.MILLISECONDS.toMinutes(durationInMilliSeconds) % TimeUnit.HOURS.toMinutes(1),
                TimeUnit.MILLISECONDS.toSeconds(durationInMilliSeconds) % TimeUnit.MINUTES.toSeconds(1));
        // drop a zero hour part
        return progressText.startsWith("0") ? progressText.substring(progressText.indexOf(':') + 1) : progressText;
    }

    /**
     * Seconds are dropped and hours are not capped: 3,725 s gives "1h 02m" and 90,000 s gives "25h
     * 00m".
     */
    public static String formattedVideoDuration(Long durationInSeconds) {
        return String.format(Locale.getDefault(), "%dh %02dm",
                TimeUnit.SECONDS.toHours(durationInSeconds),
                TimeUnit.SECONDS.toMinutes(durationInSeconds) % TimeUnit.HOURS.toMinutes(1));
    }
}
