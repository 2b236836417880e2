/*
 * Keeps a window of at most two ScreenState entries, seeded with a placeholder, so the list is
 * never empty and first() and last() never throw.
 */
package com.brarelix.android.analytics.tracker.state

import com.brarelix.android.analytics.tracker.data.value.ButtonPlacement
import com.brarelix.android.analytics.tracker.data.value.ScreenType
import com.brarelix.android.core.extensions.EMPTY

private const val MAXIMUM_COUNT = 2
private const val REMOVE_ELEMENT_INDEX = 0

class ScreenStateQueue {
    private val screenStates = ArrayList<ScreenState>()
    val previousScreenState: ScreenState
        get() = screenStates.first()

    val currentScreenState: ScreenState
        get() = screenStates.last()

    init {
        // Until the first add, previous and current are this same placeholder; after add(A) the
        // list is [placeholder, A], and after add(B) it is [A, B].
        screenStates.add(ScreenState(ScreenType.EMPTY, String.EMPTY, ButtonPlacement.EMPTY))
    }

    fun add(screenState: ScreenState) {
        // Dropping the oldest entry before appending keeps the size capped at two.
        if (screenStates.size >= MAXIMUM_COUNT) {
            screenStates.removeAt(REMOVE_ELEMENT_INDEX)
        }

        screenStates.add(screenState)
    }
}
