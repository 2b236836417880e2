/*
 * Picks the first video to play and serves the following ones from a VideoPlayerQueue. With a
 * non-empty playlist id, getVideo loads that playlist, keeps the given video and those after it,
 * queues them and emits the first; with an empty id, or when the given video is not in the
 * playlist, it emits the given video. getNextVideo and getUpNextVideo then take from and look at
 * that same queue.
 */
package com.brarelix.svod.historyvault.video.queue

import com.brarelix.android.core.data.feeds.playlist.VideoInfo
import com.brarelix.android.programservice.FeedsDataRepository
import com.brarelix.svod.historyvault.video.queue.state.PlaylistState

import io.reactivex.Observable

class VideoPlaylistProvider(
    private val feedsDataRepository: FeedsDataRepository,
    private val videoPlayerQueue: VideoPlayerQueue,
    private val videoPlaylistId: String,
    private val videoInfo: VideoInfo
) {

    fun getVideo(): Observable<VideoInfo> {
        // first(videoInfo) supplies the given video when the server path emits nothing, but server
        // errors still pass through to the subscriber.
        return tryLoadFromServer().first(videoInfo).toObservable()
    }

    private fun tryLoadFromServer(): Observable<VideoInfo> {
        return Observable.just(videoPlaylistId.isNotEmpty())
                .filter { it }
                .flatMap { loadVideosFromServer() }
    }

    private fun loadVideosFromServer(): Observable<VideoInfo> {
        // The playlist id must parse as an Int. For a playlist A, B, C with B as the given video,
        // the fold keeps B and C, both are queued, and polling emits B and leaves C for later.
        return feedsDataRepository.getListsById(videoPlaylistId.toInt())
                .map { playListContainer -> playListContainer.list.map { it.info } }
                .map { videoInfoContainers ->
                    // keep the current video and everything after it
                    videoInfoContainers
                            .fold(arrayListOf<VideoInfo>() to false) { (videos, found), item ->
                                when {
                                    found -> {
                                        videos.add(item)
                                        videos to true
                                    }
                                    item.id == videoInfo.id -> {
                                        videos.add(item)
                                        videos to true
                                    }
                                    else -> {
                                        videos to false
                                    }
                                }
                            }.first
                }
                .filter { it.isNotEmpty() }
                .doOnNext {
                    videoPlayerQueue.add(it)
                }.flatMap {
                    videoPlayerQueue.poll()
                }
    }

    fun getNextVideo(): PlaylistState {
        return when {
            videoPlayerQueue.isEmpty() -> {
                PlaylistState.PlaylistEmpty
            }
            else -> {
                // The emptiness check comes first because polling an empty queue emits an error,
                // which blockingSingle would throw.
                val nextVideoInfo = videoPlayerQueue.poll().blockingSingle()
                PlaylistState.NextContent(nextVideoInfo)
            }
        }
    }

    fun getUpNextVideo(): Observable<VideoInfo> {
        return videoPlayerQueue.peek()
    }

}
