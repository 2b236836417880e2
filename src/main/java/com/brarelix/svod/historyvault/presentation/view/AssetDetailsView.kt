/*
 * Declares what an AssetDetailsView implementer handles: casting one program at a progress offset
 * or a whole playlist, plus Pulse progress-bar updates and their failure.
 */
package com.brarelix.svod.historyvault.presentation.view

import com.brarelix.android.core.data.feeds.playlist.VideoInfo
import com.brarelix.android.core.data.pulse.Pulse
import com.brarelix.android.core.mvp.View

interface AssetDetailsView : View {
    fun castSelectedProgram(program: VideoInfo, progress: Long, videoList: List<VideoInfo>)
    fun castSelectedProgram(videoPlaylist: List<VideoInfo>)
    fun onProgressBarUpdate(pulse: Pulse)
    fun onProgressBarUpdateError()
}
