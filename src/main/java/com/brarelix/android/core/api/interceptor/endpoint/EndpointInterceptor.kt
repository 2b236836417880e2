/*
 * Rewrites each outgoing request's URL through EndpointMapper before passing it down the chain.
 * Method, headers and body carry over via newBuilder, and the response is returned unchanged.
 */
package com.brarelix.android.core.api.interceptor.endpoint

import okhttp3.Interceptor
import okhttp3.Response

class EndpointInterceptor(val endpointMapper: EndpointMapper) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val mappedUrl = endpointMapper.map(request.url())

        val mappedRequest = request.newBuilder()
            .url(mappedUrl)
            .build()

        return chain.proceed(mappedRequest)
    }
}
