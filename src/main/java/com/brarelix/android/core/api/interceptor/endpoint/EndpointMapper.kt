/*
 * Expands path segments of a request URL. Any whole segment listed in urls is replaced by the
 * endpoint the selector returns for it, split into separate segments. Other segments keep their
 * order, and the URL is rebuilt from its parts.
 */
package com.brarelix.android.core.api.interceptor.endpoint

import okhttp3.HttpUrl

class EndpointMapper(
    val selector: EndpointSelector,
    val urls: List<String>
) {

    fun map(url: HttpUrl): HttpUrl {
        val segments = url.pathSegments()
            .flatMap { segment ->
                with(segment) {
                    // Matching is on whole decoded segments. Example: with urls ["api"] and the
                    // selector returning "/v2/base/" for "api", /api/config becomes
                    // /v2/base/config, while /apix/config is left alone.
                    if (urls.contains(this)) endpointSegments(this) else listOf(this)
                }
            }

        return buildMappedUrl(url, segments)
    }

    /**
     * Empty pieces from leading, trailing or doubled slashes are dropped, so an endpoint of "/"
     * removes the segment entirely.
     */
    private fun endpointSegments(segment: String): List<String> =
        selector.getEndpoint(segment).split("/")
            .filter { it.isNotEmpty() }

    /**
     * Scheme, user info, host, port, path and the query as sent are kept; the fragment is lost.
     */
    private fun buildMappedUrl(url: HttpUrl, mappedSegments: List<String>): HttpUrl =
        HttpUrl.Builder()
            .run {
                scheme(url.scheme())
                encodedUsername(url.encodedUsername())
                encodedPassword(url.encodedPassword())
                host(url.host())
                port(url.port())
                segments(mappedSegments, this)
                encodedQuery(url.encodedQuery())
                build()
            }

    /**
     * addPathSegment percent-encodes each piece, so a '?' or '#' inside an endpoint stays in the
     * path and does not start a query or fragment.
     */
    private fun segments(endpoint: List<String>, newBuilder: HttpUrl.Builder) {
        endpoint.forEach {
            newBuilder.addPathSegment(it)
        }
    }
}
