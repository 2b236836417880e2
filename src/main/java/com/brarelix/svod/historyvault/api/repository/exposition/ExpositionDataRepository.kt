/*
 * Wraps the HTTP exposition calls so each request runs on the io scheduler and its result is
 * delivered on the Android main thread, unwrapping VideoResult into either a list or a single
 * Exposition.
 */
package com.brarelix.svod.historyvault.api.repository.exposition

import com.brarelix.android.core.data.feeds.playlist.Exposition
import com.brarelix.android.core.data.feeds.playlist.VideoInfo
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class ExpositionDataRepository @Inject constructor(private val expositionHttpDataRepository: ExpositionHttpDataRepository) {
    /**
     * The map comes after observeOn, so the unwrapping runs on the main thread.
     */
    fun getExpositions(perPage: Int, orderBy: String): Observable<List<VideoInfo>> =
        expositionHttpDataRepository.getExpositions(perPage, orderBy)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { videoResult -> videoResult.videoInfo }

    /**
     * An empty videoInfo list makes first() throw, which the Single reports as an error.
     */
    fun getExpositionById(expositionId: Int): Single<Exposition> = expositionHttpDataRepository.getExpositionById(expositionId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .map { videoResult -> Exposition(videoResult.videoInfo.first()) }
}
