/*
 * Turns an incoming deep link URI into a routing result that the splash screen observes through
 * deepLinkLiveData. A null URI goes straight to HomeFallback. Otherwise the parsed link waits for
 * the app config, which is saved to storage before the link is routed by its type. Video links are
 * looked up by one of two id kinds and resolve to the first match. Exposition links fetch the
 * exposition, then its primary playlist, and look for the requested video there. Lookup failures
 * and empty results go home, except that a failure after the exposition is known still opens that
 * collection.
 */
package com.brarelix.svod.historyvault.presentation.presenter

import android.annotation.SuppressLint
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brarelix.android.core.data.config.Config
import com.brarelix.android.core.data.feeds.playlist.Exposition
import com.brarelix.android.core.data.feeds.playlist.Video
import com.brarelix.android.core.data.feeds.playlist.VideoInfo
import com.brarelix.android.core.data.feeds.playlist.VideoPlaylistResult
import com.brarelix.android.core.repository.ConfigRepository
import com.brarelix.android.core.storage.Storage
import com.brarelix.android.core.storage.StorageKey
import com.brarelix.android.core.util.exhaustive
import com.brarelix.android.programservice.FeedsDataRepository
import com.brarelix.svod.historyvault.activity.CollectionDetailsHomeDeepLink
import com.brarelix.svod.historyvault.activity.DeepLinkResult
import com.brarelix.svod.historyvault.activity.ExpositionAssetHomeDeepLink
import com.brarelix.svod.historyvault.activity.HomeFallback
import com.brarelix.svod.historyvault.activity.VideoAssetDeepLink
import com.brarelix.svod.historyvault.api.repository.exposition.ExpositionDataRepository
import com.brarelix.svod.historyvault.deeplink.DeepLink
import com.brarelix.svod.historyvault.deeplink.DeepLinkParser
import com.brarelix.svod.historyvault.deeplink.ExpositionDeepLink
import com.brarelix.svod.historyvault.deeplink.HomeFallbackDeepLink
import com.brarelix.svod.historyvault.deeplink.VideoDeepLink
import com.brarelix.svod.historyvault.deeplink.VideoDeepLinkType
import dagger.Lazy
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.schedulers.Schedulers.io
import javax.inject.Inject

class DeepLinkPresenter @Inject constructor(
    private val configRepository: Lazy<ConfigRepository>,
    private val storage: Lazy<Storage>,
    private val expositionDataRepository: Lazy<ExpositionDataRepository>,
    private val feedsDataRepository: Lazy<FeedsDataRepository>
) : ViewModel() {

    /**
     * Results are set through .value, which LiveData requires on the main thread; the config and
     * video lookups switch to mainThread() before setting it.
     */
    val deepLinkLiveData = MutableLiveData<DeepLinkResult>()

    fun provideUri(path: Uri?) {
        when (path) {
            // A missing URI skips config loading entirely and resolves to home at once.
            null -> deepLinkLiveData.value = HomeFallback
            else -> loadConfig(DeepLinkParser.parseData(path))
        }
    }

    private fun loadConfig(deepLink: DeepLink) {
        // The parsed link is carried into the success callback; if the config cannot be loaded,
        // the user goes home and no lookup is tried.
        configRepository.get().getConfig()
            .subscribeOn(io())
            .observeOn(mainThread())
            .subscribe({ onConfigLoaded(it, deepLink) }, { onLookupError(it) })
    }

    private fun onConfigLoaded(config: Config, deepLink: DeepLink) {
        // Config is stored before routing, for every link type including the home fallback.
        storage.get().put(StorageKey.CONFIG_KEY, config)
        when (deepLink) {
            is ExpositionDeepLink -> getExposition(deepLink)
            is VideoDeepLink -> fetchVideo(deepLink)
            // There is nothing to look up, so the result is posted right away.
            HomeFallbackDeepLink -> deepLinkLiveData.value = HomeFallback
        }.exhaustive
    }

    private fun fetchVideo(videoDeepLink: VideoDeepLink) {
        // The when yields the stream to subscribe to: TPID queries getVideoById and PID queries
        // getVideoByPplId, both with the same videoId.
        when (videoDeepLink.type) {
            VideoDeepLinkType.TPID -> feedsDataRepository.get().getVideoById(videoDeepLink.videoId)
            VideoDeepLinkType.PID -> feedsDataRepository.get()
                .getVideoByPplId(videoDeepLink.videoId)
        }
            .subscribeOn(io())
            .observeOn(mainThread())
            .subscribe({ onVideoLoadSuccess(it, videoDeepLink) }, { onLookupError(it) })
    }

    private fun onVideoLoadSuccess(videos: List<VideoInfo>, videoDeepLink: VideoDeepLink) {
        // Only the first item is used: a result of three videos opens the first one, and an empty
        // list goes home.
        if (videos.isNotEmpty()) {
            deepLinkLiveData.value = VideoAssetDeepLink(videoDeepLink, videos.first())
        } else {
            //No video was found
            deepLinkLiveData.value = HomeFallback
        }
    }

    /**
     * A failed lookup still posts a result, so the splash screen waiting for one goes on home.
     */
    private fun onLookupError(throwable: Throwable) {
        throwable.printStackTrace()
        deepLinkLiveData.value = HomeFallback
    }

    @SuppressLint("CheckResult")
    private fun getExposition(deepLink: ExpositionDeepLink) {
        // No subscribeOn or observeOn is applied here, so both callbacks run on whatever thread
        // the repository's stream emits on; a lookup error goes home.
        expositionDataRepository.get().getExpositionById(deepLink.expositionId)
            .subscribe({ getExpositionVideoList(it, deepLink) }, { onLookupError(it) })
    }

    @SuppressLint("CheckResult")
    private fun getExpositionVideoList(
        exposition: Exposition,
        deepLink: ExpositionDeepLink
    ) {
        // Videos come from the exposition's primaryList. If that fetch fails, the user still lands
        // on the collection rather than home; the repository turns a failure into an empty
        // stream, which firstOrError reports as an error.
        feedsDataRepository.get()
            .getListsById(exposition.videoInfo.primaryList)
            .firstOrError()
            .subscribe(
                {
                    onExpositionListDataFetched(
                        it,
                        exposition,
                        deepLink
                    )
                },
                { onGetExpositionVideoListError(it, exposition) }
            )
    }

    private fun onGetExpositionVideoListError(throwable: Throwable, exposition: Exposition) {
        throwable.printStackTrace()
        deepLinkLiveData.value = CollectionDetailsHomeDeepLink(exposition)
    }

    /**
     * Forwards its arguments unchanged; the choice of result is made in playSelectedProgram.
     */
    private fun onExpositionListDataFetched(
        videoPlaylistResult: VideoPlaylistResult,
        exposition: Exposition,
        expositionDeepLink: ExpositionDeepLink
    ) {
        playSelectedProgram(
            videoPlaylistResult,
            exposition,
            expositionDeepLink
        )
    }

    private fun playSelectedProgram(
        videoPlaylistResult: VideoPlaylistResult,
        exposition: Exposition,
        expositionDeepLink: ExpositionDeepLink
    ) {
        // A deep link without a videoId, or with one that is not in the playlist, opens the
        // collection, and only a match yields the asset result. For example, videoId "b" against
        // list ids "a","b" selects the second entry's VideoInfo.
        val expositionVideoId = expositionDeepLink.videoId
        if (expositionVideoId == null) {
            deepLinkLiveData.value = CollectionDetailsHomeDeepLink(exposition)
        } else {
            val selectedVideo =
                findProgram(videoPlaylistResult.list, expositionVideoId)
            if (selectedVideo == null) {
                deepLinkLiveData.value = CollectionDetailsHomeDeepLink(exposition)
            } else {
                deepLinkLiveData.value =
                    ExpositionAssetHomeDeepLink(exposition, selectedVideo, expositionDeepLink)
            }
        }
    }

    /**
     * Linear scan that compares the VideoInfo taken as each Video's third component by id. The
     * first match wins when ids repeat, and an empty list returns null.
     */
    private fun findProgram(documentList: List<Video>, videoId: String): VideoInfo? {
        documentList.forEach { video ->
            val (_, _, videoInfo) = video
            if (videoInfo.id == videoId) {
                return videoInfo
            }
        }
        return null
    }
}
