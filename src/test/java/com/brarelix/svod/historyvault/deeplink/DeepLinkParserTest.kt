/*
 * Pins how DeepLinkParser.parseData turns links into routes, under Robolectric so android.net.Uri
 * parses real strings. A tpid or pid path gives a video link whose id is the last segment. A
 * numeric first segment gives an exposition, with an optional video from a later segment. Other
 * paths, a bare host and null all give the home fallback, and modal=off sets the boolean.
 */
package com.brarelix.svod.historyvault.deeplink

import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeepLinkParserTest {

    private fun parse(link: String) = DeepLinkParser.parseData(Uri.parse(link))

    @Test
    fun videoLinksTakeTheLastSegmentAndTellTpidFromPid() {
        assertEquals(VideoDeepLink("abc", VideoDeepLinkType.TPID, false), parse("https://link.example/tpid/abc"))
        assertEquals(VideoDeepLink("42", VideoDeepLinkType.PID, true), parse("https://link.example/pid/42?modal=off"))
    }

    @Test
    fun expositionLinksCarryTheirIdAndAnOptionalVideo() {
        assertEquals(ExpositionDeepLink(123, null, false), parse("https://link.example/123"))
        assertEquals(ExpositionDeepLink(123, "v9", true), parse("https://link.example/123/x/v9?modal=off"))
    }

    @Test
    fun anythingElseFallsBackToHome() {
        assertEquals(HomeFallbackDeepLink, parse("https://link.example/shows"))
        assertEquals(HomeFallbackDeepLink, parse("https://link.example"))
        assertEquals(HomeFallbackDeepLink, DeepLinkParser.parseData(null))
    }
}
