/*
 * Playlist screen contract: render a list of VideoInfo, open one item's details, or close.
 */
package com.brarelix.svod.historyvault.presentation.view

import com.brarelix.android.core.data.feeds.playlist.VideoInfo
import com.brarelix.android.core.mvp.View

interface PlaylistDetailsView : View {
    fun showPlayList(playlist: List<VideoInfo>)
    fun openAssetDetail(videoInfo: VideoInfo)
    fun close()
}
