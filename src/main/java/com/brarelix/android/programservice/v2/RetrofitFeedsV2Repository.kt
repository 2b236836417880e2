package com.brarelix.android.programservice.v2

import com.brarelix.android.core.data.feeds.playlist.VideoPlaylistResult

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Path

/**
 * @class RetrofitFeedsV2Repository
 * Interface for specifying URL endpoints for the GET request using Retrofit annotations
 */
interface RetrofitFeedsV2Repository {

  /**
   * Executes a GET request to API to return a Playlist
   * endpoint: /locations/<Int>
   */
  @GET("locations/{location_id}")
  fun getLocationsById(@Path("location_id") locationId: Int): Observable<VideoPlaylistResult>
}
