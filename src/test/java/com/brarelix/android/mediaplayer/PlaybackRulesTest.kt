/*
 * Checks calculateVideoProgress, which turns a saved position in seconds into a resume point in
 * milliseconds, and formatRemainingTimeToString.
 */
package com.brarelix.android.mediaplayer

import com.brarelix.android.mediaplayer.utils.formatRemainingTimeToString
import com.brarelix.android.pulse.utils.calculateVideoProgress
import org.junit.Assert.assertEquals
import org.junit.Test

class PlaybackRulesTest {

    @Test
    fun resumeOnlyFrom30SecondsInUntil30SecondsBeforeTheEndInMilliseconds() {
        // 50 s into 120 gives 50_000 ms; 30 s in is the earliest position kept.
        assertEquals(50_000L, calculateVideoProgress(50, 120))
        assertEquals(30_000L, calculateVideoProgress(30, 120))
        // too close to the start, to the end, or past it: from the start
        for ((progress, duration) in listOf(29L to 120L, 90L to 120L, 130L to 120L, 0L to 0L)) {
            assertEquals(0L, calculateVideoProgress(progress, duration))
        }
    }

    @Test
    fun remainingTimeIsNegativeMinutesAndSecondsWithHoursOnlyWhenThereAreAny() {
        // 65_999 ms truncates to 65 s, which is 1:05; 3_725_000 ms is 1 h 2 min 5 s.
        assertEquals("-01:05", formatRemainingTimeToString(65_999))
        assertEquals("-00:00", formatRemainingTimeToString(0))
        assertEquals("-01:02:05", formatRemainingTimeToString(3_725_000))
    }
}
