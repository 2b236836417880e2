/*
 * Declares the callbacks a presenter uses to fill a featured screen with several video playlists,
 * a continue-watching row built from pulses and a hero banner that can be hidden, and to refresh
 * progress bars for the playlist picked by an integer tag.
 */
package com.brarelix.svod.historyvault.view

import com.brarelix.android.core.data.feeds.playlist.VideoInfo
import com.brarelix.android.core.data.pulse.Pulse
import com.brarelix.android.core.mvp.View

interface FeaturedView : View {
    fun initializeRecommendationPlaylist(id: String, title: String, playlist: List<VideoInfo>)
    fun initializeEditorialPlaylist(title: String, playlist: List<VideoInfo>, activeVideo: VideoInfo)
    fun showRecentlyAddedPlaylist(playlist: List<VideoInfo>)
    fun onProgressBarsUpdate(playlistTag: Int, updatedPulses: List<Pulse>)
    fun showHeroData(viewEntity: HeroViewEntity)
    fun showContinueWatching(lastPulses: List<Pulse>, previousList: List<VideoInfo>)
    fun hideHeroData()
}
