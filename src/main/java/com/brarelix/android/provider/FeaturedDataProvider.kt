/*
 * Serves three kinds of playlists as RxJava streams, answering from in-memory caches once a
 * request has filled them and otherwise asking the feeds repository. Each server path writes into
 * its cache only when the stream emits, so nothing is cached until something subscribes and the
 * request succeeds. Featured lists take an extra step: every video in the list triggers a second
 * lookup of its primary list, and that list's size is paired with the video's info.
 */
package com.brarelix.android.provider

import com.brarelix.android.core.data.feeds.playlist.Exposition
import com.brarelix.android.core.data.feeds.playlist.Video
import com.brarelix.android.core.data.feeds.playlist.VideoInfo
import com.brarelix.android.core.data.feeds.playlist.VideoPlaylistResult
import com.brarelix.android.programservice.FeedsDataRepository
import io.reactivex.Observable
import io.reactivex.Single

/***
 * Loads the featured, editorial and recently added playlists from the feeds repository and keeps them cached
 * in memory for later requests.
 */

class FeaturedDataProvider(private val feedsDataRepository: FeedsDataRepository) {
    /**
     * Keyed by list id and filled only after a featured request completes successfully.
     */
    private val featurePlaylist: HashMap<Int, List<Exposition>> = HashMap()
    /**
     * Keyed by list id; a later emission for the same id overwrites the earlier one.
     */
    private val editorialPlaylist: HashMap<Int, VideoPlaylistResult> = HashMap()
    /**
     * An empty list means "not loaded", so an empty result from the server is never served from
     * here and is fetched again on every call.
     */
    private var recentlyAddedPlaylist: List<VideoInfo> = listOf()

    fun getFeaturePlayList(listId: Int): Single<List<Exposition>> {
        return if (featurePlaylist[listId] != null) {
            Single.just(featurePlaylist[listId])
        } else {
            getFeaturedPlaylistFromServer(listId)
        }
    }

    private fun getFeaturedPlaylistFromServer(listId: Int): Single<List<Exposition>> {
        val expositions: MutableList<Exposition> = mutableListOf()
        // concatMap runs one primary-list request at a time and keeps the source order, so a list
        // of three videos makes three more repository calls and yields three expositions in the
        // same order.
        return feedsDataRepository.getListsById(listId)
                .flatMap{ Observable.fromIterable(it.list)}
                .concatMap { getPrimaryListElement(it) }
                .doOnNext { expositions.add(it) }
                .toList()
                .doOnSuccess { featurePlaylist[listId] = expositions }
    }

    private fun getPrimaryListElement(item: Video): Observable<Exposition> {
        // The second value is the entry count of the video's primary list; a primary list of 12
        // videos gives 12.
        return feedsDataRepository.getListsById(item.info.primaryList).map{ Exposition(item.info,it.list.size) }
    }

    fun getEditorialPlaylist(listId: Int): Observable<VideoPlaylistResult> {
        return if (editorialPlaylist[listId] != null) {
            Observable.just(editorialPlaylist[listId])
        } else {
            getPlaylistFromServer(listId)
        }

    }

    private fun getPlaylistFromServer(listId: Int): Observable<VideoPlaylistResult> {
        // doOnNext caches every emitted result, not just the first, so the stored value is the
        // latest emission.
        return feedsDataRepository.getListsById(listId).doOnNext { editorialPlaylist[listId] = it }
    }

    fun getRecentlyAddedPlaylist(): Observable<List<VideoInfo>> {
        return if (recentlyAddedPlaylist.isEmpty()) {
            getRecentlyAddedPlaylistFromServer()
        } else {
            Observable.just(recentlyAddedPlaylist)
        }
    }

    private fun getRecentlyAddedPlaylistFromServer(): Observable<List<VideoInfo>> {
        // The repository returns a Single, so the cache is set on success and the result is
        // converted to match this method's Observable return type.
        return feedsDataRepository.getPlaylist().doOnSuccess { recentlyAddedPlaylist = it }.toObservable()
    }
}
