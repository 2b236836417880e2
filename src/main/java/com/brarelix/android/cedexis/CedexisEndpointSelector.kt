/*
 * Replaces the Cedexis placeholder endpoint with the configured path and returns any other
 * parameter unchanged, so "other" stays "other".
 */
package com.brarelix.android.cedexis

import com.brarelix.android.core.api.interceptor.endpoint.EndpointSelector

class CedexisEndpointSelector(private val cedexisPath: String) : EndpointSelector {

    override fun getEndpoint(parameter: String): String {
        return if (parameter == RetrofitCedexisRepository.CEDEXIS) {
            cedexisPath
        } else {
            parameter
        }
    }

}
