/*
 * Turns the placeholder tokens used in the pulse Retrofit paths into the endpoint strings held by
 * EndPoints, and returns any other parameter unchanged.
 */
package com.brarelix.android.pulse.interceptor

import com.brarelix.android.core.api.interceptor.endpoint.EndpointSelector
import com.brarelix.android.core.data.config.EndPoints

class PulseEndpointSelector constructor (val endPoints: EndPoints): EndpointSelector {
    override fun getEndpoint(parameter: String): String {
        // Matching is exact, braces included, and these three strings equal the path constants in
        // RetrofitPulseRepository.
        return when (parameter) {
            "{video_progress}" -> endPoints.videoProgress
            "{video_progresses}" -> endPoints.videoProgresses
            "{video_progresses_sync}" -> endPoints.videoProgressesSync
            else -> parameter
        }
    }
}
