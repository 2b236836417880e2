/*
 * Retrofit endpoints for video lookups, each taking its filters as a query map; two share the
 * movies/videos path and differ only in which keys the caller puts in the map.
 */
package com.brarelix.svod.historyvault.api.repository

import com.brarelix.android.core.data.feeds.playlist.VideoResult

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.QueryMap

interface RetrofitVideosRepository {
    @GET("movies/videos")
    fun getGenreVideos(@QueryMap options: Map<String, String>):Single<VideoResult>

    @GET("movies/videos")
    fun getVideoById(@QueryMap movieId: Map<String, String>):Single<VideoResult>

    @GET("videos")
    fun getVideoByTpId(@QueryMap videoId: Map<String, String>):Single<VideoResult>
}
