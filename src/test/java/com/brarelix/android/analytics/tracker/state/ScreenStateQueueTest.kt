/*
 * Checks that a new ScreenStateQueue reports an empty state as both previous and current, and that
 * after three adds it keeps only the last two.
 */
package com.brarelix.android.analytics.tracker.state

import com.brarelix.android.analytics.tracker.data.value.ButtonPlacement
import com.brarelix.android.analytics.tracker.data.value.ScreenType
import org.junit.Assert.assertEquals
import org.junit.Test

class ScreenStateQueueTest {

    @Test
    fun queueKeepsTheLastTwoScreensStartingFromAnEmptyOne() {
        val queue = ScreenStateQueue()
        val empty = ScreenState(ScreenType.EMPTY, "", ButtonPlacement.EMPTY)
        assertEquals(empty, queue.previousScreenState)
        assertEquals(empty, queue.currentScreenState)

        val screens = listOf(ScreenType.HOME, ScreenType.ASSET_DETAIL, ScreenType.COLLECTION)
            .map { ScreenState(it, it.name, ButtonPlacement.EMPTY) }
        queue.add(screens[0])
        // After one add, the empty start state has moved to previous.
        assertEquals(empty, queue.previousScreenState)
        assertEquals(screens[0], queue.currentScreenState)
        queue.add(screens[1])
        // This third add drops the first screen, so previous becomes the second.
        queue.add(screens[2])
        assertEquals(screens[1], queue.previousScreenState)
        assertEquals(screens[2], queue.currentScreenState)
    }
}
