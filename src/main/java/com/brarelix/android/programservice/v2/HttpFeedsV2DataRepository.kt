package com.brarelix.android.programservice.v2

import com.brarelix.android.core.api.HttpServiceProvider
import com.brarelix.android.core.data.feeds.playlist.VideoPlaylistResult

import io.reactivex.Observable

import javax.inject.Inject

/**
 * @class HttpFeedsV2DataRepository
 * Interface between Application Service and first Retrofit Service Provider
 * @see HttpServiceProvider
 */
class HttpFeedsV2DataRepository @Inject constructor(serviceProvider: HttpServiceProvider) {
  private val feedsService = serviceProvider.getService(RetrofitFeedsV2Repository::class.java)

  /**
   * Function that executes the API request to return a location playlist and returns
   * an observable object
   */
  fun getLocationsById(locationId: Int): Observable<VideoPlaylistResult> {
    // The response is passed through unchanged with no scheduler, so threading is left to the
    // caller.
    return feedsService.getLocationsById(locationId)
  }
}
