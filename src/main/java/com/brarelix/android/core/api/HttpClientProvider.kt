/*
 * Builds one OkHttpClient at construction and sets only its connect timeout, so read and write
 * timeouts stay at OkHttp defaults. Every read of httpClient returns that same instance.
 */
package com.brarelix.android.core.api

import okhttp3.OkHttpClient

class HttpClientProvider(private val timeout: Timeout) {

    val httpClient: OkHttpClient

    init {
        httpClient = buildOkHttpClient()
    }

    private fun buildOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .connectTimeout(timeout.time, timeout.unit)
            .build()
    }
}
