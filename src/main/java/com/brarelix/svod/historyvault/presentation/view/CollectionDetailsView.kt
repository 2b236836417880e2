/*
 * Collection screen contract: cast one program at a progress offset with its list, show a
 * playlist, and apply a batch of Pulse values in one call.
 */
package com.brarelix.svod.historyvault.presentation.view

import com.brarelix.android.core.data.feeds.playlist.VideoInfo
import com.brarelix.android.core.data.pulse.Pulse
import com.brarelix.android.core.mvp.View

interface CollectionDetailsView : View {
    fun castSelectedProgram(program: VideoInfo, progress: Long, videoList: List<VideoInfo>)
    fun showPlayList(videoPlaylist: List<VideoInfo>)
    fun onProgressBarsUpdate(pulses: List<Pulse>)
}
