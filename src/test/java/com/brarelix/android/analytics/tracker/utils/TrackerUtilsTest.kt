/*
 * Checks two tracking helpers. calculate turns millisecond video positions into whole percents,
 * seconds and minutes, and finishes a video at 98 percent; getPlanType maps a product sku to a
 * plan.
 */
package com.brarelix.android.analytics.tracker.utils

import com.brarelix.android.analytics.tracker.data.value.PlanType
import org.junit.Assert.assertEquals
import org.junit.Test

class TrackerUtilsTest {

    @Test
    fun videoTrackingTruncatesPercentsAndTimesAndFinishesAbove97Percent() {
        // 30_000 of 120_000 is 25%; 117_599 is 97.99%, which truncates to 97 and is not finished.
        // The 119 s and 1 min match the 119_999 ms watched, and runTime 2 matches the 120_000 ms
        // duration in whole minutes.
        assertEquals(
            VideoTrackerData(startProgressPercent = 25, progressPercent = 97, finished = false,
                durationSeconds = 119, durationMinutes = 1, runTime = 2),
            calculate(startProgress = 30_000, currentProgress = 117_599, duration = 120_000, watchedTime = 119_999)
        )
        // 117_600 of 120_000 is exactly 98%, the first whole percent that counts as finished.
        assertEquals(true, calculate(0, 117_600, 120_000, 0).finished)
    }

    @Test
    fun planTypeFollowsTheSkuOfEitherProduct() {
        // For either product, an "_annual" sku is annual and the bare sku is monthly.
        assertEquals(PlanType.ANNUAL, getPlanType("historyvault_annual"))
        assertEquals(PlanType.ANNUAL, getPlanType("lmc_annual"))
        assertEquals(PlanType.MONTHLY, getPlanType("historyvault"))
        assertEquals(PlanType.MONTHLY, getPlanType("lmc"))
        // Any other suffix gives UNKNOWN.
        assertEquals(PlanType.UNKNOWN, getPlanType("historyvault_weekly"))
    }
}
