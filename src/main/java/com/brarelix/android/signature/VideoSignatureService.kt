/*
 * Produces a signed playlist URL in two network steps. cedexisService first returns a video URL,
 * which is rewritten and signed locally. The extractor then requests that URL to get the final
 * playlist address. Success is logged under the VIDEO_SERVICE tag and failures print their stack
 * trace, but errors still reach the subscriber.
 */
package com.brarelix.android.signature

import com.brarelix.android.cedexis.CedexisService
import com.brarelix.android.core.UserStatesDelegate
import com.brarelix.android.core.data.feeds.playlist.VideoInfo
import com.brarelix.android.core.log.Log

import io.reactivex.Single

import javax.inject.Inject

class VideoSignatureService @Inject constructor(
    private val cedexisService: CedexisService,
    private val playlistUrlExtractor: PlaylistUrlExtractor,
    private val videoSignatureGenerator: VideoSignatureGenerator) {
    private val VIDEO_SERVICE = "VIDEO_SERVICE"

    @Inject
    lateinit var userStates: UserStatesDelegate

    fun getVideoUrlWithSignature(videoInfo: VideoInfo): Single<String> {
        return getCdnUrl(videoInfo.publicUrl)
            .doOnSuccess { s -> Log.d(VIDEO_SERVICE, "Signature: $s") }
            .doOnError { obj: Throwable -> obj.printStackTrace() }
    }

    private fun getCdnUrl(videoUrl: String): Single<String> {
        return cedexisService.getCedexisSignature(videoUrl)
            .flatMap {
                playlistUrlExtractor
                    .extractFrom(getSignedUrl(it.videoUrl))
                    .map { VideoUrl(it) }
                    .map { it.videoUrl }
            }
    }

    // Drops the "mbr=true" flag, requests an m3u redirect and appends the signature of the resulting URL
    private fun getSignedUrl(url: String): String {
        // Example: "v?mbr=true" becomes "v?", so the result is
        // "v?&manifest=m3u&format=redirect&sig=S", where S is generated over that URL without the
        // sig part.
        val noMbrUrl = url.replace("mbr=true", "")
        return noMbrUrl + "&manifest=m3u&format=redirect" + "&sig=" + videoSignatureGenerator.generate(
            noMbrUrl + "&manifest=m3u&format=redirect",
            true
        )
    }
}
