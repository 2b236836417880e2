/*
 * Declares asynchronous lookups that turn playlist items, one at a time or as a whole list, into
 * VideoInfo results delivered through RxJava Single.
 */
package com.brarelix.android.chromecast.continuousPlaying

import com.brarelix.android.core.data.feeds.playlist.VideoInfo

import io.reactivex.Single

interface VideoDataProvider {

    fun getVideoInfo(item: ContinuousPlaylistItem): Single<VideoInfo>

    fun getVideoInfoList(continuousPlaylist: List<ContinuousPlaylistItem>): Single<List<VideoInfo>>
}
