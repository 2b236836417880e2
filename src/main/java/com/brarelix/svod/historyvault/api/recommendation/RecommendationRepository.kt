/*
 * Declares the recommendation data operations as Rx streams: playlists for one video or for the
 * most popular titles, a batch lookup of video info for continue-watching ids, and a watched-time
 * report whose response has no body.
 */
package com.brarelix.svod.historyvault.api.recommendation

import com.brarelix.android.core.data.feeds.playlist.VideoInfo
import com.brarelix.android.core.data.recommendation.RecommendationPlaylist

import io.reactivex.Observable
import io.reactivex.Single

import retrofit2.Response

interface RecommendationRepository {
  fun getVideoRecommendations(videoId: String): Observable<RecommendationPlaylist>

  fun getMostPopularRecommendations(): Observable<RecommendationPlaylist>

  fun getContinueWatchingVideoInfo(continueWatchingId: List<String>): Single<List<VideoInfo>>

  fun logWatchedTime(device:String,
    pplId: String,
    playTime: String
  ): Single<Response<Void>>
}
