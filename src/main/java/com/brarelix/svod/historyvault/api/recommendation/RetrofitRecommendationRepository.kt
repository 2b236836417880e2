/*
 * Retrofit interface for the recommendation endpoints, where each @GET path is a brace-wrapped
 * placeholder constant rather than a literal path, and the requests that take parameters pass them
 * as a string map.
 */
package com.brarelix.svod.historyvault.api.recommendation

import com.brarelix.android.core.data.recommendation.MostPopularMovie
import com.brarelix.android.core.data.recommendation.RecommendedSection
import com.brarelix.android.core.data.recommendation.YouMayAlsoLikeMovie

import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface RetrofitRecommendationRepository {

  @GET(YOU_MAY_ALSO_LIKE)
  fun getVideoAssetRecommendations(@QueryMap params: Map<String,String>): Single<RecommendedSection<YouMayAlsoLikeMovie>>

  @GET(MOST_POPULAR)
  fun getGenreRecommendations(): Single<RecommendedSection<MostPopularMovie>>

  /**
   * The Void body means only the status and headers of the response are available to the caller.
   */
  @GET(LEARN_ACTION)
  fun learnVideoPlay(@QueryMap params: Map<String,String>): Single<Response<Void>>

  companion object {
    const val YOU_MAY_ALSO_LIKE = "{you_may_also_like}"
    const val MOST_POPULAR = "{most_popular}"
    const val LEARN_ACTION = "{learn_action}"
    // Collects the three placeholder strings in one list, with the learn action first.
    val ENDPOINTS = listOf(LEARN_ACTION, MOST_POPULAR, YOU_MAY_ALSO_LIKE)
  }
}
