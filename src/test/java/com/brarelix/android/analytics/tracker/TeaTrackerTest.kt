/*
 * Robolectric test that builds a vendor config from JSON, sets three screen levels with the middle
 * one empty, tracks one event and checks what reached the Tealium instance.
 */
package com.brarelix.android.analytics.tracker

import com.brarelix.android.core.data.config.Vendor
import com.google.gson.Gson
import com.tealium.library.Tealium
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TeaTrackerTest {

    @Test
    fun eventsReachTealiumWithTheScreenNameBuiltFromTheLevels() {
        // The tealium profile and the krux brand prefix given here reappear below as the instance
        // profile and the "hv" prefix of the screen name.
        val vendor = Gson().fromJson(
            """{"tealium":{"account":"acc","profile":"main","target":"dev"},"krux":{"brandPrefix":"hv"}}""",
            Vendor::class.java
        )
        TeaTracker.create(RuntimeEnvironment.getApplication(), vendor)
        TeaTracker.setGlobalParameter(TeaTracker.SCREEN_LEVEL_ONE, "shows")
        TeaTracker.setGlobalParameter(TeaTracker.SCREEN_LEVEL_TWO, "")
        TeaTracker.setGlobalParameter(TeaTracker.SCREEN_LEVEL_THREE, "detail")

        TeaTracker.trackEvent(TeaTracker.Event.PUSH_PROMPT_TAP)

        // The instance is fetched by name, and its config must carry the profile from the vendor
        // JSON.
        val tealium = Tealium.getInstance("tealium main")
        assertEquals("main", tealium.config.profile)
        // single() also asserts that exactly one event was tracked.
        val sent = tealium.tracked.single()
        assertEquals(TeaTracker.Event.PUSH_PROMPT_TAP, sent.name)
        assertEquals(TeaTracker.Event.PUSH_PROMPT_TAP, sent.data[TeaTracker.TEALIUM_EVENT_NAME])
        // The name stops at the first empty level, which is dropped; the level after it stays.
        assertEquals("hv:shows", sent.data[TeaTracker.SCREEN_NAME])
        // The empty level is left out of the data rather than sent as an empty value.
        assertFalse(sent.data.containsKey(TeaTracker.SCREEN_LEVEL_TWO))
        assertEquals("detail", sent.data[TeaTracker.SCREEN_LEVEL_THREE])
    }
}
