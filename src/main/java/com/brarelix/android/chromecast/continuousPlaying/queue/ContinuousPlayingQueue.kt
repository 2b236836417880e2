/*
 * Holds the videos left to play after the current one. create refills the queue, next drains it
 * one video at a time and reports EmptyQueue instead of null when nothing remains, and getPlaylist
 * copies the remaining entries without removing them.
 */
package com.brarelix.android.chromecast.continuousPlaying.queue

import com.brarelix.android.chromecast.continuousPlaying.ContinuousPlaylistItem
import com.brarelix.android.core.data.feeds.playlist.VideoInfo

import java.util.LinkedList
import java.util.Queue

class ContinuousPlayingQueue {

    internal val queue: Queue<VideoInfo> = LinkedList()

    fun next(): QueueState =
        if (queue.isEmpty()) {
            QueueState.EmptyQueue
        } else {
            QueueState.NextElement(videoInfo = queue.poll())
        }

    /**
     * The queue is cleared first, so each call replaces any earlier contents rather than appending
     * to them.
     */
    fun create(videoList: List<VideoInfo>, actualVideo: VideoInfo) {
        queue.clear()
        queue.addAll(getFilteredVideoList(videoList, actualVideo))
    }

    fun getPlaylist(): List<ContinuousPlaylistItem> =
        queue.map {
            ContinuousPlaylistItem(videoTitle = it.title, videoId = it.id)
        }
            .toList()

}
