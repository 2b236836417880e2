/*
 * Single-method contract: cast the given program starting at progress, with videoList passed
 * alongside it.
 */
package com.brarelix.svod.historyvault.presentation.view

import com.brarelix.android.core.data.feeds.playlist.VideoInfo
import com.brarelix.android.core.mvp.View

interface ExpandedControllerView : View {
    fun castSelectedProgram(program: VideoInfo, progress: Long, videoList: List<VideoInfo>)
}
