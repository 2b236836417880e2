package com.brarelix.android.programservice

import com.brarelix.android.core.data.feeds.playlist.VideoPlaylist
import com.brarelix.android.core.data.feeds.playlist.VideoResult
import com.brarelix.android.core.data.feeds.screens.Screens

import io.reactivex.Observable
import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * @class RetrofitFeedsRepository
 * Interface for specifying URL endpoints for the GET request using Retrofit annotations
 */
interface RetrofitFeedsRepository {

  /**
   * Executes a GET request to API to return a Video search query
   * endpoint: /videos?filter[title]=
   */
  @GET("videos")
  fun getVideosByTitle(@Query("filter[title]") title: String): Single<VideoResult>

  /**
   * Executes a GET request to API to return a View search query
   * endpoint: /screens/<Int>
   */
  @GET("screens/{screen_id}")
  fun getScreensById(@Path("screen_id") screenId: Int): Single<Screens>

  /**
   * Executes a GET request to API to return a Playlist
   * endpoint: /lists/<Int>
   */
  @GET("lists/{list_id}")
  fun getListsById(@Path("list_id") listId: Int): Observable<VideoPlaylist>

  /**
   * Executes a GET request to video API to return an Exposition
   * endpoint: /expositions/<String>
   */
  @GET("expositions/{id}")
  fun getExpositionById(@Path("id") expositionId: String): Single<VideoResult>

  /**
   * Executes a GET request to video API to return a video based on its id
   * endpoint: /videos?filter[id]=
   */
  @GET("videos")
  fun getVideoById(@Query("filter[id]") videoId: String): Single<VideoResult>
  /**
   * Executes a GET request to video API to return an episode based on a ppl_id
   * endpoint: /videos?filter[ppl_id]=
   */
  @GET("videos")
  fun getVideoByPplId(@Query("filter[ppl_id]") videoId: String): Single<VideoResult>

  /**
   * Executes a GET request to video API to return an ordered, sorted and paged list of videos
   * endpoint: /videos?orderby=&sort=&perpage=
   */
  @GET("videos")
  fun getPlaylist(
    @Query("orderby") order: String,
    @Query("sort") sort: String,
    @Query("perpage") perpage: String
  ): Single<VideoResult>
}
