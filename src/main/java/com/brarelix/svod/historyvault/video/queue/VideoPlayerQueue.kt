/*
 * Holds the upcoming videos in order and exposes removal and look-ahead as Observables that read
 * the queue when subscribed, not when created.
 */
package com.brarelix.svod.historyvault.video.queue

import com.brarelix.android.core.data.feeds.playlist.VideoInfo

import io.reactivex.Observable

import java.util.LinkedList

class VideoPlayerQueue {
    private val videosQueue = LinkedList<VideoInfo>()

    fun add(videosPlaylist: Collection<VideoInfo>) {
        videosQueue.addAll(videosPlaylist)
    }

    fun poll(): Observable<VideoInfo> {
        // RxJava 2 does not allow a null from the callable, so on an empty queue these emit an
        // error instead of a value.
        return Observable.fromCallable { videosQueue.poll() }
    }

    fun peek(): Observable<VideoInfo> {
        return Observable.fromCallable { videosQueue.peek() }
    }

    fun isEmpty(): Boolean {
        return videosQueue.isEmpty()
    }
}
