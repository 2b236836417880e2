package com.brarelix.android.programservice.v2

import com.brarelix.android.core.data.feeds.playlist.VideoPlaylistResult

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class FeedsV2DataRepository @Inject constructor(private val httpFeedsDataRepository: HttpFeedsV2DataRepository) {

  /**
   * Function that executes the API request to return a location playlist and returns
   * an observable
   * @see HttpFeedsV2DataRepository.getLocationsById
   */
  fun getLocationsById(locationId: Int): Observable<VideoPlaylistResult> {
    // Unlike the v1 lists call, errors are not swallowed here and reach the subscriber's onError.
    return httpFeedsDataRepository.getLocationsById(locationId)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
  }
}
