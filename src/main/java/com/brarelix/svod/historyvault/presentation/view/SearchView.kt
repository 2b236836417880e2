/*
 * Search screen contract: show or clear results, toggle a loading bar and a not-found message, and
 * hide the keyboard.
 */
package com.brarelix.svod.historyvault.presentation.view

import com.brarelix.android.core.data.feeds.playlist.VideoInfo
import com.brarelix.android.core.data.pulse.Pulse
import com.brarelix.android.core.mvp.View

interface SearchView : View {
    fun showVideos(searchVideoItems: List<VideoInfo>)
    fun clearVideoList()
    fun showProgressBar()
    fun hideProgressBar()
    fun showSearchCantFindText()
    fun hideSearchCantFindText()
    fun hideKeyboard()
    /**
     * Progress updates carry the VideoInfo they apply to, so each result's bar succeeds or fails
     * separately.
     */
    fun onProgressBarUpdate(videoInfo: VideoInfo, pulse: Pulse)
    fun onProgressBarUpdateError(videoInfo: VideoInfo)
}
