/*
 * OkHttp interceptor that adds two identity headers to every request, both built from the same
 * device ID with different type labels.
 */
package com.brarelix.svod.historyvault.api.recommendation

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor that adds Adobe Target Recommendation API specific headers.
 */
class RecommendationHeaderInterceptor(val deviceId: String) : Interceptor {

    private val HEADER_X_MCMID = "X-MCMID"
    private val HEADER_X_RDID = "X-RDID"

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        // addHeader appends rather than replaces, so a request that already carries either header
        // ends up with two values for it.
        val newRequest = chain.request().newBuilder()
            .addHeader(HEADER_X_MCMID, createUuidHeader("adobeid"))
            .addHeader(HEADER_X_RDID, createUuidHeader("rida"))
            .build()

        return chain.proceed(newRequest)
    }

    /**
     * With deviceId "abc" and type "rida" this yields "uuid=abc; type=rida;".
     */
    private fun createUuidHeader(type: String) = "uuid=$deviceId; type=$type;"
}
