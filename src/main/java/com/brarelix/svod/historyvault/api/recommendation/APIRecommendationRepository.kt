/*
 * Fetches recommendation ID lists from a Retrofit service and turns them into playlists of full
 * video records, which it looks up one by one through the feeds repository. Both recommendation
 * calls run their request on the IO scheduler, deliver on the Android main thread and end quietly,
 * emitting nothing, on any error. Each single-video lookup goes through CacheTransformation, which
 * keeps only the first match and drops lookups that fail or return nothing, so a playlist can hold
 * fewer videos than there were IDs.
 */
package com.brarelix.svod.historyvault.api.recommendation

import com.brarelix.android.core.api.HttpServiceProvider
import com.brarelix.android.core.data.config.AdobeTarget
import com.brarelix.android.core.data.feeds.playlist.VideoInfo
import com.brarelix.android.core.data.recommendation.RecommendationPlaylist
import com.brarelix.android.programservice.FeedsDataRepository
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Named
import retrofit2.Response

class APIRecommendationRepository @Inject constructor(@Named("insights") serviceProvider: HttpServiceProvider,
                                                      private val feeds: FeedsDataRepository,
                                                      private val adobeTarget: AdobeTarget) : RecommendationRepository {

    /**
     * The Retrofit interface is built once from the provider qualified as "insights" and is shared
     * by all calls.
     */
    private val recommendationRepository =
        serviceProvider.getService(RetrofitRecommendationRepository::class.java)

    override fun logWatchedTime(device: String,
                                pplId: String,
                                playTime: String): Single<Response<Void>> {
        // The request body maps the asset and play-time parameter names, taken from the Adobe
        // Target config, to the given values.
        val data = mapOf(adobeTarget.assetDetailAssetParam to pplId,
                         adobeTarget.viewActionPlayTimeParam to playTime)
        return recommendationRepository.learnVideoPlay(data)
    }

    override fun getVideoRecommendations(videoId: String): Observable<RecommendationPlaylist> {
        // The result's list yields ppl IDs in order, which become one "you may also like"
        // playlist. onErrorResumeNext turns an error in the request or the later lookups into an
        // empty stream.
        return recommendationRepository.getVideoAssetRecommendations(mapOf(adobeTarget.assetDetailAssetParam to videoId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .toObservable()
            .concatMap { fetchVideoListForSection(RecommendationMapper.YOU_MAY_ALSO_LIKE.id,
                                                  RecommendationMapper.YOU_MAY_ALSO_LIKE.titleCreator.invoke(
                                                      adobeTarget),
                                                  it.result.list.map { it.pplId }) }
            .onErrorResumeNext(Observable.empty())
    }

    override fun getMostPopularRecommendations(): Observable<RecommendationPlaylist> {
        // Here observeOn follows flatMapObservable, so the assembled playlist is also delivered on
        // the main thread.
        return recommendationRepository.getGenreRecommendations()
            .flatMapObservable {
                fetchVideoListForSection(RecommendationMapper.MOST_POPULAR.id,
                                         RecommendationMapper.MOST_POPULAR.titleCreator.invoke(adobeTarget),
                                         it.result.list.map { it.pplId })
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(Observable.empty())
    }

    /**
     * Looks videos up one at a time in ID order and gathers them into a single playlist. For IDs
     * [a, b, c] where b finds nothing, the playlist holds only the videos for a and c. An empty ID
     * list still emits one playlist with no videos.
     */
    private fun fetchVideoListForSection(id: String,
                                         title: String,
                                         videosPplIds: List<String>): Observable<RecommendationPlaylist> =
        Observable.fromIterable(videosPplIds)
            .concatMap { findInApiByPplId(it) }
            .toList()
            .toObservable()
            .map { RecommendationPlaylist(id, title, it) }


    /**
     * Resolves IDs in order with getVideoById. IDs whose lookup fails or finds nothing are left
     * out, so the result can be shorter than the input.
     */
    override fun getContinueWatchingVideoInfo(continueWatchingId: List<String>): Single<List<VideoInfo>> {
        return Observable.fromIterable(continueWatchingId)
            .concatMap { findInApiById(it) }
            .toList()
    }

    private fun findInApiByPplId(id: String): Observable<VideoInfo> {
        return feeds.getVideoByPplId(id).toObservable().compose(CacheTransformation())
    }

    private fun findInApiById(id: String): Observable<VideoInfo> {
        return feeds.getVideoById(id).toObservable().compose(CacheTransformation())
    }

    /**
     * Reduces a lookup that yields a list to its first video. Empty lists are filtered out and
     * errors become an empty stream, so one missing video never breaks the caller's concatMap
     * chain.
     */
    inner class CacheTransformation : ObservableTransformer<List<VideoInfo>, VideoInfo> {
        override fun apply(upstream: Observable<List<VideoInfo>>): ObservableSource<VideoInfo> {
            return upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter { it.isNotEmpty() }
                .flatMap { Observable.just(it.first()) }
                .onErrorResumeNext(Observable.empty())
        }
    }
}
