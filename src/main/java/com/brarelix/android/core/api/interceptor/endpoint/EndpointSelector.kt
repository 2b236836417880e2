/*
 * Gives, for a segment named in EndpointMapper.urls, the slash-separated path that replaces it.
 */
package com.brarelix.android.core.api.interceptor.endpoint

interface EndpointSelector {

    fun getEndpoint(parameter: String): String
}
