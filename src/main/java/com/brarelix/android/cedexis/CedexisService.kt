/*
 * Builds a playable video URL by appending CDN query parameters to a public video URL.
 * getCedexisSignature fetches Cedexis data from the repository on the IO scheduler and delivers
 * the result on the injected main-thread scheduler. It then appends the assetTypes and switch
 * values of the first provider. If the fetch or the mapping fails, the fallback provider's string
 * is appended instead.
 */
package com.brarelix.android.cedexis

import android.annotation.SuppressLint
import com.brarelix.android.core.CedexisFallbackUrlProvider
import com.brarelix.android.core.data.codexis.Cedexis
import com.brarelix.android.core.repository.CedexisRepository
import com.brarelix.android.signature.VideoUrl
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class CedexisService
@Inject constructor(
        private val cedexisRepository: CedexisRepository,
        private val cedexisFallbackUrlProvider: CedexisFallbackUrlProvider,
        private val mainThreadScheduler: Scheduler) {

    private val ASSET_TYPES_QUERY_KEY = "assetTypes"
    private val SWITCH_QUERY_KEY = "switch"
    @SuppressLint("CheckResult")
    fun getCedexisSignature(videoPublicUrl: String): Single<VideoUrl> {
        return getFromServer(videoPublicUrl)

    }


    private fun getFromServer(videoPublicUrl: String): Single<VideoUrl> {

        return cedexisRepository.getCedexis()
                .subscribeOn(Schedulers.io())
                .observeOn(mainThreadScheduler)
                .map { cedexis -> applyToUrl(cedexis, videoPublicUrl) }
                .onErrorReturn { e ->
                    applyFallbackToUrl(
                            cedexisFallbackUrlProvider.provideFallbackUrl(),
                            videoPublicUrl
                    )
                }

    }

    private fun applyToUrl(cedexis: Cedexis, videoPublicUrl: String): VideoUrl {

        val stringBuilder =
                StringBuilder().append(videoPublicUrl).append(connectorFor(videoPublicUrl))
                        .append(customCdnQueryParams(cedexis))
        return VideoUrl(stringBuilder.toString())
    }

    private fun applyFallbackToUrl(fallbackUrl: String, videoPublicUrl: String): VideoUrl {

        val stringBuilder =
                StringBuilder().append(videoPublicUrl).append(connectorFor(videoPublicUrl))
                        .append(fallbackUrl)
        return VideoUrl(stringBuilder.toString())
    }

    // Picks the separator so the appended text joins any existing query: "a/v.m3u8" gets "?", and
    // "a/v.m3u8?x=1" gets "&".
    private fun connectorFor(url: String): String {

        return if (url.contains("?")) "&" else "?"
    }

    // Reads only the first provider; any other providers are ignored.
    private fun customCdnQueryParams(cedexis: Cedexis): String {

        val assetTypesMed = cedexis.providers.first().custom.assetTypesMed

        val hlsMedSwitchval = cedexis.providers.first().custom.hlsMedSwitchval
        // With assetTypesMed "A" and hlsMedSwitchval "B", this gives "assetTypes=A&switch=B", with
        // the values inserted as they are.
        return String.format(
                "%s=%s&%s=%s",
                ASSET_TYPES_QUERY_KEY,
                assetTypesMed,
                SWITCH_QUERY_KEY,
                hlsMedSwitchval
        )
    }
}
