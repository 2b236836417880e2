/*
 * Turns continuous playlist items into VideoInfo objects through FeedsDataRepository, fetching by
 * video id.
 */
package com.brarelix.svod.historyvault.storage.provider

import com.brarelix.android.chromecast.continuousPlaying.ContinuousPlaylistItem
import com.brarelix.android.chromecast.continuousPlaying.VideoDataProvider
import com.brarelix.android.core.data.feeds.playlist.VideoInfo
import com.brarelix.android.programservice.FeedsDataRepository
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject

class VideoInfoDataProvider @Inject constructor(
    private val feedsDataRepository: FeedsDataRepository
) : VideoDataProvider {

    override fun getVideoInfo(item: ContinuousPlaylistItem): Single<VideoInfo> {
        // Only the first element of the repository result is kept, and an empty result makes
        // first() throw, which fails the Single.
        return feedsDataRepository.getVideoById(item.videoId).map {
            it.first()
        }
    }

    override fun getVideoInfoList(continuousPlaylist: List<ContinuousPlaylistItem>): Single<List<VideoInfo>> {
        // concatMap runs one lookup at a time, so the list keeps playlist order, and any failed
        // lookup fails the whole list.
        return Observable.fromIterable(continuousPlaylist)
            .concatMap { getVideoInfo(it).toObservable() }
            .toList()
    }
}
