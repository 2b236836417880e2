/*
 * Tells the queue's caller whether another video exists and carries that video when it does.
 */
package com.brarelix.android.chromecast.continuousPlaying.queue

import com.brarelix.android.core.data.feeds.playlist.VideoInfo

sealed class QueueState {
    object EmptyQueue : QueueState()
    class NextElement(val videoInfo: VideoInfo) : QueueState()
}
