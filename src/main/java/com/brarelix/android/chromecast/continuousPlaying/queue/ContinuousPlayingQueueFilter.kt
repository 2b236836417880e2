/*
 * Keeps the videos that come after the current one in list order.
 */
package com.brarelix.android.chromecast.continuousPlaying.queue

import com.brarelix.android.core.data.feeds.playlist.VideoInfo

fun getFilteredVideoList(videoList: List<VideoInfo>, actualVideo: VideoInfo) =
    videoList.filter {
        // indexOf matches the first equal element, so for [A, B, C] with B, only C passes. If
        // actualVideo is absent, its index is -1 and every video is kept.
        videoList.indexOf(it) > videoList.indexOf(actualVideo)
    }
