/*
 * Player contract: track plays, finish, show saved progress or its error for a video and its
 * signed URL, signature errors, and an up-next title.
 */
package com.brarelix.svod.historyvault.presentation.view

import com.brarelix.android.core.data.feeds.playlist.VideoInfo
import com.brarelix.android.core.mvp.View

interface VideoPlayerView : View {
    fun trackVideoPlay()
    fun finishVideoPlayer()
    fun showVideoProgress(videoInfo: VideoInfo, progress: Long, signedVideoUrl: String)
    fun showVideoProgressError(videoInfo: VideoInfo, throwable: Throwable, signedVideoUrl: String)
    fun showVideoProgressError(throwable: Throwable)
    fun showSignatureError()
    fun showUpNextInfo(title: String)
}
