package com.brarelix.android.programservice

import com.brarelix.android.core.data.feeds.playlist.VideoInfo
import com.brarelix.android.core.data.feeds.playlist.VideoPlaylistResult
import com.brarelix.android.core.data.feeds.screens.ScreensResult

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

/**
 * @class FeedsDataRepository
 * Interface between Application Service and reactive live data repository
 */
class FeedsDataRepository @Inject constructor(
  private val httpFeedsDataRepository: HttpFeedsDataRepository
) {

  /**
   * Function that executes the first API request to return a view hierarchy and returns
   * an observable
   */
  fun getScreensById(screenId: Int): Single<ScreensResult> {
    // Work is subscribed on the io scheduler and results are delivered on the main thread, so
    // callers can update views directly.
    return httpFeedsDataRepository.getScreensById(screenId)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
  }

  /**
   * Function that executes the second API request to return a list and returns
   * an observable
   * @see HttpFeedsDataRepository.getListsById
   */
  fun getListsById(listId: Int): Observable<VideoPlaylistResult> {
    // onErrorResumeNext swallows every error, including an empty results list upstream: the stream
    // completes with no items and subscribers never see onError.
    return httpFeedsDataRepository.getListsById(listId)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .onErrorResumeNext(Observable.empty())
  }

  /**
   * Function that executes an API request to search for an Episode based on a search query
   * and returns an observable
   */
  fun getVideoByTitle(title: String): Single<List<VideoInfo>> {
    return httpFeedsDataRepository.getVideosByTitle(title)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
  }

  /**
   * Function that returns the videos data from a specific exposition
   */
  fun getExpositionById(videoId: String): Single<List<VideoInfo>> {
    // No schedulers are applied here, so the request runs on the subscribing thread; callers must
    // choose schedulers themselves.
    return httpFeedsDataRepository.getExpositionById(videoId)
  }

  /**
   * Function that returns the video data from a specific id
   */
  fun getVideoById(videoId: String): Single<List<VideoInfo>> {
    return httpFeedsDataRepository.getVideoById(videoId)
  }

  /**
   * Function that returns the video data from a specific ppl id
   */
  fun getVideoByPplId(videoId: String): Single<List<VideoInfo>> {
    return httpFeedsDataRepository.getVideoByPplId(videoId)
  }

  /**
   * Function that returns recent video data
   */
  fun getPlaylist(): Single<List<VideoInfo>> {
    // Both the config lookup and the playlist request are subscribed on io; results return on the
    // main thread.
    return httpFeedsDataRepository.getPlaylist()
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
  }
}
