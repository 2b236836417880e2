/*
 * Retrofit endpoints for exposition data, both answering with VideoResult.
 */
package com.brarelix.svod.historyvault.api.repository.exposition

import com.brarelix.android.core.data.feeds.playlist.VideoResult
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface RetrofitExpositionRepository {
    @GET("expositions")
    fun getExpositions(@QueryMap options: Map<String, String>): Observable<VideoResult>

    /**
     * The id is substituted into the path, so id 7 requests expositions/7.
     */
    @GET("expositions/{exposition_id}")
    fun getExpositionById(@Path("exposition_id") expositionId: Int): Single<VideoResult>
}
