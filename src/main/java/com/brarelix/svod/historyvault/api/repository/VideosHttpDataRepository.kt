/*
 * Builds query maps for RetrofitVideosRepository and returns its Single results without adding
 * schedulers. The Retrofit service is created once per instance from the injected provider.
 */
package com.brarelix.svod.historyvault.api.repository

import com.brarelix.android.core.api.HttpServiceProvider
import com.brarelix.android.core.data.feeds.playlist.VideoResult

import io.reactivex.Single

import java.util.HashMap

import javax.inject.Inject

class VideosHttpDataRepository @Inject constructor(serviceProvider: HttpServiceProvider) {
    private val videosService: RetrofitVideosRepository =
        serviceProvider.getService(RetrofitVideosRepository::class.java)

    fun getGenreVideos(perPage: String, orderBy: String): Single<VideoResult> {
        val queryMap = HashMap<String,String>()
        queryMap[PERPAGE_QUERY_KEY] = perPage
        queryMap[ORDER_BY_QUERY_KEY] = orderBy
        return videosService.getGenreVideos(queryMap)
    }

    fun getVideoById(movieId: String): Single<VideoResult> {
        val queryMap = HashMap<String,String>()
        // The movie id goes under the ppl_id filter key, while getVideoByTpId uses the plain id
        // filter; for example, movieId "42" gives the map {filter[ppl_id]: "42"}.
        queryMap[FILTER_PPL_ID_KEY] = movieId

        return videosService.getVideoById(queryMap)
    }
    fun getVideoByTpId(videoID: String): Single<VideoResult> {
        val queryMap = HashMap<String,String>()
        queryMap[FILTER_TPID_KEY] = videoID

        return videosService.getVideoByTpId(queryMap)
    }
}
