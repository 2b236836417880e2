/*
 * Maps recommendation URL placeholders to concrete paths built from the endpoint and Adobe Target
 * config, and returns any other parameter unchanged.
 */
package com.brarelix.svod.historyvault.api.recommendation

import com.brarelix.android.core.api.interceptor.endpoint.EndpointSelector
import com.brarelix.android.core.data.config.AdobeTarget
import com.brarelix.android.core.data.config.EndPoints

/**
 * Endpoint selector that provide the correct urls for each recommendation endpoint.
 */
class RecommendationEndpointSelector(
    private val endPoints: EndPoints,
    private val adobeTarget: AdobeTarget
) : EndpointSelector {

    override fun getEndpoint(parameter: String): String {
        // "{most_popular}" becomes the recommend endpoint, a slash, then the most-popular
        // parameter. "{learn_action}" uses the view action path alone, without the recommend base.
        return when (parameter) {
            "{you_may_also_like}" -> "${endPoints.recommend}/${adobeTarget.assetDetailParam}"
            "{learn_action}" -> adobeTarget.viewActionPath
            "{most_popular}" -> "${endPoints.recommend}/${adobeTarget.mostPopularParam}"
            else -> parameter
        }
    }
}
