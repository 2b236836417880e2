package com.brarelix.android.programservice

import com.brarelix.android.core.api.HttpServiceProvider
import com.brarelix.android.core.data.feeds.playlist.VideoInfo
import com.brarelix.android.core.data.feeds.playlist.VideoPlaylistResult
import com.brarelix.android.core.data.feeds.screens.ScreensResult
import com.brarelix.android.core.repository.ConfigRepository

import io.reactivex.Observable
import io.reactivex.Single

import javax.inject.Inject

/**
 * @class HttpFeedsDataRepository
 * Interface between Application Service and first Retrofit Service Provider
 * @see HttpServiceProvider
 */
class HttpFeedsDataRepository @Inject constructor(
  serviceProvider: HttpServiceProvider,
  private val configRepository: ConfigRepository
) {
  private val feedsService = serviceProvider.getService(RetrofitFeedsRepository::class.java)

  /**
   * Function that executes the first API request to return a view hierarchy and returns
   * an observable object
   */
  fun getScreensById(screenId: Int): Single<ScreensResult> {
    // Only the first result is kept. An empty results list makes first() throw, and the Single
    // fails with that error.
    return feedsService.getScreensById(screenId).map { it.results.first() }
  }

  /**
   * Function that executes the second API request to return a list and returns
   * an observable object
   */
  fun getListsById(listId: Int): Observable<VideoPlaylistResult> {
    // As with screens, an empty results list ends the Observable with an error rather than
    // completing empty.
    return feedsService.getListsById(listId).map { it.results.first() }
  }

  /**
   * Function that executes an API request to search for an Episode based on a search query
   * and returns an observable object
   */
  fun getVideosByTitle(title: String): Single<List<VideoInfo>> {
    // The title is wrapped in double asterisks before it is sent as filter[title]. For example,
    // "Vikings" becomes "**Vikings**".
    return feedsService.getVideosByTitle("**$title**").map { it.videoInfo }
  }

  /**
   * Function that returns the videos data from a specific exposition
   */
  fun getExpositionById(videoId: String): Single<List<VideoInfo>> {
    return feedsService.getExpositionById(videoId).map { it.videoInfo }
  }

  /**
   * Function that returns the video data from a specific id
   */
  fun getVideoById(videoId: String): Single<List<VideoInfo>> {
    return feedsService.getVideoById(videoId).map { it.videoInfo }
  }

  /**
   * Function that returns the video data from a specific ppl id
   */
  fun getVideoByPplId(videoId: String): Single<List<VideoInfo>> {
    return feedsService.getVideoByPplId(videoId).map { it.videoInfo }
  }

  /**
   * Function that returns recent video data
   */
  fun getPlaylist(): Single<List<VideoInfo>> {
    // Config is fetched on every call. The playlist request starts only after it succeeds, so a
    // config error fails the Single without any request.
    return configRepository.getConfig().flatMap { config ->
      feedsService.getPlaylist(
        order = config.playlistParams.order,
        sort = config.playlistParams.sort,
        perpage = config.playlistParams.perpage
      )
    }.map { it.videoInfo }
  }
}
