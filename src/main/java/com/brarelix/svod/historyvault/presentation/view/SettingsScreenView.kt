/*
 * Only one method: cast a chosen program at a progress offset along with its video list.
 */
package com.brarelix.svod.historyvault.presentation.view

import com.brarelix.android.core.data.feeds.playlist.VideoInfo
import com.brarelix.android.core.mvp.View

interface SettingsScreenView : View {
    fun castSelectedProgram(program: VideoInfo, progress: Long, videoList: List<VideoInfo>)
}
