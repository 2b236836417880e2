/*
 * Assembles video data for screens from the config, the feeds repository and the HTTP video
 * repository. Home and selected playlists both read the config's hero screen id, fetch that screen
 * and hand its layouts to VideoPlaylistSelector. Genre videos use the config's all-movies paging
 * and order params instead. Lookups by id either pass straight to the HTTP repository or take the
 * first item of a feeds list.
 */
package com.brarelix.svod.historyvault.api.repository

import com.brarelix.android.core.data.feeds.playlist.VideoInfo
import com.brarelix.android.core.data.feeds.playlist.VideoPlaylistResult
import com.brarelix.android.core.data.feeds.playlist.VideoResult
import com.brarelix.android.core.extensions.EMPTY
import com.brarelix.android.core.repository.ConfigRepository
import com.brarelix.android.programservice.FeedsDataRepository

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class VideosDataRepository @Inject constructor(
    private val feedsDataRepository: FeedsDataRepository,
    private val videosHttpDataRepository: VideosHttpDataRepository,
    private val configRepository: ConfigRepository,
    private val selector: VideoPlaylistSelector
) {

    /**
     * concatMap keeps the results in layout order and includes the first layout, unlike
     * getSelectedVideos, which skips it.
     */
    fun getHomeScreenVideos(): Single<List<VideoPlaylistResult>> {
        return configRepository.getConfig()
            .flatMap { feedsDataRepository.getScreensById(it.heroScreenID) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .toObservable()
            .flatMap { Observable.fromIterable(it.layouts) }
            .concatMap(selector::getHomeScreenLayoutVideos)
            .toList()
    }

    /**
     * Series titles are blanked on each item before the list is unwrapped, so callers get items
     * whose series title is empty.
     */
    fun getGenreVideos(): Single<List<VideoInfo>> {
        return configRepository.getConfig()
            .flatMap {
                videosHttpDataRepository.getGenreVideos(
                    it.allMoviesPlaylistParams.perpage,
                    it.allMoviesPlaylistParams.order
                )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess(::onGenreVideosLoaded)
            .map { videoResult -> videoResult.videoInfo }
    }

    private fun onGenreVideosLoaded(videoResult: VideoResult) {
        videoResult.videoInfo.forEach { videoInfo -> videoInfo.seriesTitle = String.EMPTY }
    }

    fun getSelectedVideos(): Single<List<VideoPlaylistResult>> {
        return getVideoPlaylist()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Adds no schedulers of its own, since getSelectedVideos applies them. The selector drops the
     * first layout, so a screen with only one layout yields an empty list.
     */
    private fun getVideoPlaylist(): Single<List<VideoPlaylistResult>> {
        return configRepository.getConfig()
            .flatMap { feedsDataRepository.getScreensById(it.heroScreenID) }
            .flatMap { Single.just(it.layouts) }
            .flatMap { selector.getSelectedVideoPlaylist(it) }
    }

    fun getVideoById(movieId: String): Single<VideoResult> =
        videosHttpDataRepository.getVideoById(movieId)

    fun getVideoByTpId(videoId: String): Single<VideoResult> =
        videosHttpDataRepository.getVideoByTpId(videoId)

    /**
     * Emits at most one item, the first of the exposition list. An empty list completes without
     * emitting rather than failing.
     */
    fun findExpositionInfoById(id: String): Observable<VideoInfo> {
        return feedsDataRepository.getExpositionById(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .toObservable()
            .filter(List<VideoInfo>::isNotEmpty)
            .flatMap { Observable.just(it.first()) }
    }

    /**
     * Follows the same first-item rule as findExpositionInfoById, but uses the feeds video lookup.
     */
    fun findVideoInfoById(id: String): Observable<VideoInfo> {
        return findInApi(id)
    }

    private fun findInApi(id: String): Observable<VideoInfo> {
        return feedsDataRepository.getVideoById(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .toObservable()
            .filter(List<VideoInfo>::isNotEmpty)
            .flatMap { Observable.just(it.first()) }
    }
}
