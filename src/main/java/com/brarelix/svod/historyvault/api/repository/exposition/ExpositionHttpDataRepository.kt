/*
 * Builds query options for exposition list requests and passes both calls to a Retrofit service
 * obtained once from the provider; results come back without any scheduler applied.
 */
package com.brarelix.svod.historyvault.api.repository.exposition

import com.brarelix.android.core.api.HttpServiceProvider
import com.brarelix.android.core.data.feeds.playlist.VideoResult
import io.reactivex.Observable
import io.reactivex.Single
import java.util.HashMap
import javax.inject.Inject

class ExpositionHttpDataRepository @Inject constructor(serviceProvider: HttpServiceProvider) {

    private val expositionService = serviceProvider.getService(RetrofitExpositionRepository::class.java)

    fun getExpositions(perPage: Int, orderBy: String): Observable<VideoResult> {
        // perPage 20 with orderBy "date" yields the entries perpage=20 and orderby=date, which the
        // service sends as query parameters.
        val queryOptions = HashMap<String, String>()
        queryOptions[PERPAGE_QUERY_KEY] = perPage.toString()
        queryOptions[ORDER_BY_QUERY_KEY] = orderBy
        return expositionService.getExpositions(queryOptions)
    }

    fun getExpositionById(expositionId: Int): Single<VideoResult> = expositionService.getExpositionById(expositionId)
}
