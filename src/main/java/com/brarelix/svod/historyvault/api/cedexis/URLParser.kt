package com.brarelix.svod.historyvault.api.cedexis

import java.net.URL

/**
 * Extracts baseURL and Path from a HTTP(s) URL.
 */
class URLParser(uri: String) {
    val baseUrl: String
    val path: String
    val url: String

    init {
        val url = URL(uri)
        this.baseUrl = url.protocol + "://" + url.authority + "/";
        this.path = url.path.trimEnd('/').trimStart('/')
        this.url = baseUrl + path
    }
}
