/*
 * Turns a URI path into a DeepLink: paths containing tpid or pid become video links keyed by their
 * last segment, other paths are read as exposition links, and a null URI, a null path or a failed
 * parse yields the home fallback.
 */
package com.brarelix.svod.historyvault.deeplink

import android.net.Uri
import java.io.File

object DeepLinkParser {
    private const val EXPOSITION_DEEP_LINK_PATH_LENGTH = 2
    private const val VIDEO_DEEP_LINK_PATH_LENGTH = 4

    fun parseData(uri: Uri?): DeepLink {
        return uri?.path?.let { linkPath ->
            when {
                linkPath.contains("tpid") -> parseVideoDeepLink(uri, linkPath, VideoDeepLinkType.TPID)
                // tpid is tested first because any path containing tpid also contains pid.
                linkPath.contains("pid") -> parseVideoDeepLink(uri, linkPath, VideoDeepLinkType.PID)
                else -> parseExpositionDeepLink(linkPath, uri) ?: HomeFallbackDeepLink
            }
        } ?: HomeFallbackDeepLink
    }

    private fun parseVideoDeepLink(uri: Uri, linkPath: String, type: VideoDeepLinkType): VideoDeepLink = VideoDeepLink(
        linkPath.split(File.separator.toRegex())
            .last(),
        type,
        uri.autoRunVideo()
    )

    // The video starts on its own when the "modal" query parameter is "off".
    private fun Uri.autoRunVideo(): Boolean = getQueryParameter("modal")?.equals("off") ?: false

    private fun parseExpositionDeepLink(linkPath: String, uri: Uri): ExpositionDeepLink? {
        linkPath.split(File.separator.toRegex()).also {
            // "/12" splits to ["", "12"], so it[1] holds the id; "/12/v/abc" has four segments and
            // yields video id abc.
            return if (it.size >= EXPOSITION_DEEP_LINK_PATH_LENGTH) {
                try {
                    ExpositionDeepLink(
                        it[1].toInt(),
                        if (it.size == VIDEO_DEEP_LINK_PATH_LENGTH) it.last() else null,
                        uri.autoRunVideo()
                    )
                } catch (e: Throwable) {
                    // A non-numeric id such as "/abc" ends here, and parseData falls back to home.
                    null
                }
            } else {
                null
            }
        }
    }
}
