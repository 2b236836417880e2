/*
 * Home screen contract: cast a program with its list, show a server error, show and hide a waiting
 * dialog, and react to logout.
 */
package com.brarelix.svod.historyvault.presentation.view

import com.brarelix.android.core.data.feeds.playlist.VideoInfo
import com.brarelix.android.core.mvp.View

interface HomeView : View {
    fun castSelectedProgram(videoInfo: VideoInfo, progress: Long, videoInfoList: List<VideoInfo>)
    fun showServerErrorMessage()
    fun showWaitingDialog()
    fun hideWaitingDialog()
    fun onUserLogOut()
}
