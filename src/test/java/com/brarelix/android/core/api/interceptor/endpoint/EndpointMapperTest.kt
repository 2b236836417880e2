/*
 * Checks EndpointMapper. It rewrites each url path segment that equals a listed placeholder into
 * the endpoint that PulseEndpointSelector reads from the config. Other segments, the query and the
 * port come through as sent.
 */
package com.brarelix.android.core.api.interceptor.endpoint

import com.brarelix.android.core.data.config.EndPoints
import com.brarelix.android.pulse.interceptor.PulseEndpointSelector
import okhttp3.HttpUrl
import org.junit.Assert.assertEquals
import org.junit.Test

class EndpointMapperTest {

    /**
     * Only the three progress endpoints matter here; the fifteen leading blanks fill the other
     * positional fields.
     */
    private val endPoints = EndPoints(
        "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
        videoProgress = "/v1/progress/", videoProgresses = "v1/progresses", videoProgressesSync = "v1/sync",
        subscriptionMetadata = "", learnAction = "", recommend = ""
    )
    /**
     * These are the placeholders the mapper looks for as whole path segments.
     */
    private val mapper = EndpointMapper(
        PulseEndpointSelector(endPoints),
        listOf("{video_progress}", "{video_progresses}", "{video_progresses_sync}")
    )

    private fun map(url: String) = mapper.map(HttpUrl.get(url)).toString()

    @Test
    fun placeholderSegmentsBecomeTheConfiguredEndpoints() {
        // The slashes around "/v1/progress/" leave no empty segments, so the result has single
        // slashes.
        assertEquals(
            "https://pulse.example/historyvault/v1/progress/v9",
            map("https://pulse.example/historyvault/{video_progress}/v9")
        )
        // One placeholder segment can become two, "v1" and "progresses", and the query follows
        // unchanged.
        assertEquals(
            "https://pulse.example/historyvault/v1/progresses/recent?limit=20&filter=true",
            map("https://pulse.example/historyvault/{video_progresses}/recent?limit=20&filter=true")
        )
        assertEquals("https://pulse.example/historyvault/v1/sync", map("https://pulse.example/historyvault/{video_progresses_sync}"))
        // A path with no placeholder comes back as it was.
        assertEquals("https://pulse.example/historyvault/other/v9", map("https://pulse.example/historyvault/other/v9"))
    }

    @Test
    fun anEscapedQueryValueAndTheBaseUrlsPortStayAsSent() {
        // The escaped space and ampersand stay escaped, so the value is not split into another
        // parameter.
        assertEquals(
            "https://pulse.example/historyvault/v1/progresses/recent?title=Arts%20%26%20Crafts&limit=20",
            map("https://pulse.example/historyvault/{video_progresses}/recent?title=Arts%20%26%20Crafts&limit=20")
        )
        // An explicit port on the base url is kept.
        assertEquals("https://pulse.example:8443/historyvault/v1/sync", map("https://pulse.example:8443/historyvault/{video_progresses_sync}"))
    }
}
