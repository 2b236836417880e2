/*
 * Turns screen layouts into playlist streams. A layout's type chooses which feeds repository loads
 * it, and each loaded result is then patched in place. The single-layout path subscribes on IO and
 * delivers on the main thread. The batch path skips the first layout and collects the rest into
 * one list.
 */
package com.brarelix.svod.historyvault.api.repository

import com.brarelix.android.core.data.feeds.playlist.VideoPlaylistResult
import com.brarelix.android.core.data.feeds.screens.Layout
import com.brarelix.android.programservice.FeedsDataRepository
import com.brarelix.android.programservice.v2.FeedsV2DataRepository

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class VideoPlaylistSelector @Inject constructor(
  private val feedsDataRepository: FeedsDataRepository,
  private val feedsV2DataRepository: FeedsV2DataRepository
) {

  fun getHomeScreenLayoutVideos(layout: Layout): Observable<VideoPlaylistResult> {
    return selectPlaylistByLayoutType(layout)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .doOnNext(::setVideoPramsParams)
  }

  fun getSelectedVideoPlaylist(
    screens: List<Layout>
  ): Single<List<VideoPlaylistResult>> {
    // drop(1) leaves out the first layout, and flatMap may emit the merged results in a different
    // order from the layouts.
    return Observable.fromIterable(screens.drop(1))
      .flatMap(::selectPlaylistByLayoutType)
      .doOnNext(::setVideoPramsParams)
      .toList()
  }

  private fun setVideoPramsParams(result: VideoPlaylistResult) {
    result.list?.forEach {
      it.info.seriesTitle = FEATURED_TITLE
      // removeSuffix strips only an exact trailing match: "x?restriction=" becomes "x", but
      // "x?restriction=r" is left unchanged.
      it.info.publicUrl = it.info.publicUrl.removeSuffix(PUBLIC_URL_QUERY)
    }
  }

  private fun selectPlaylistByLayoutType(layout: Layout): Observable<VideoPlaylistResult> {
    // Any other type gives an empty stream, so that layout adds nothing to a collected list.
    return when (layout.type) {
      LISTS_PLAYLIST -> feedsDataRepository.getListsById(layout.id)
      LOCATIONS_PLAYLIST -> feedsV2DataRepository.getLocationsById(layout.id)
      else -> Observable.empty()
    }
  }
}
