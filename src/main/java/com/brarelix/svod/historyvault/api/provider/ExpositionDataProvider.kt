/*
 * Loads expositions once and keeps them in memory. Each video from the exposition repository is
 * paired with the size of its primary list, and those lookups run one at a time in server order.
 * The finished list is cached so later calls skip the network. Nothing in this class clears the
 * cache, so once it is filled, later calls ignore their perpage and orderBy arguments.
 */
package com.brarelix.svod.historyvault.api.provider

import com.brarelix.android.core.data.feeds.playlist.Exposition
import com.brarelix.android.core.data.feeds.playlist.VideoInfo
import com.brarelix.android.programservice.FeedsDataRepository
import com.brarelix.svod.historyvault.api.repository.exposition.ExpositionDataRepository
import io.reactivex.Observable
import io.reactivex.Single

class ExpositionDataProvider(private val expositionDataRepository: ExpositionDataRepository,
                             private val feedsDataRepository: FeedsDataRepository) {
    private val expositionCollection = ArrayList<Exposition>()

    fun getCollection(perpage: Int, orderBy: String): Single<List<Exposition>> {
        return if (expositionCollection.isNotEmpty())
            Single.just(expositionCollection)
        else
            getExpositionsFromServer(perpage, orderBy)
    }

    private fun getExpositionsFromServer(perpage: Int, orderBy: String): Single<List<Exposition>> {
        return expositionDataRepository.getExpositions(perpage, orderBy)
                .flatMap { Observable.fromIterable(it) }
                .concatMap { getPrimaryListElement(it) }
                .toList()
                // Only a whole load fills the cache, and only the first one.
                .doOnSuccess { if (expositionCollection.isEmpty()) expositionCollection.addAll(it) }
    }

    private fun getPrimaryListElement(video: VideoInfo): Observable<Exposition> {
        return feedsDataRepository.getListsById(video.primaryList)
            .map { Exposition(video, it.list.size) }
    }

}
