/*
 * Drives a playlist detail screen. On start it reports that the playlist was opened. It loads the
 * playlist's videos through the feeds repository and hands their info to the view. Before opening
 * a video's details, it looks up that video's saved progress and stores the result in the shared
 * pulse provider, so the next screen can read it there. Every view call goes through the nullable
 * view, so a result that arrives while no view is attached is not shown.
 */
package com.brarelix.svod.historyvault.presenter

import com.brarelix.android.analytics.tracker.Tracker
import com.brarelix.android.analytics.tracker.data.key.Engagement
import com.brarelix.android.analytics.tracker.data.value.ScreenType
import com.brarelix.android.analytics.tracker.data.value.TargetScreenType
import com.brarelix.android.core.data.feeds.playlist.Video
import com.brarelix.android.core.data.feeds.playlist.VideoInfo
import com.brarelix.android.core.data.pulse.Pulse
import com.brarelix.android.core.data.pulse.VideoProgress
import com.brarelix.android.core.mvp.BasePresenter
import com.brarelix.android.core.storage.provider.PulseProvider
import com.brarelix.android.programservice.FeedsDataRepository
import com.brarelix.android.pulse.service.PulseService
import com.brarelix.svod.historyvault.presentation.view.PlaylistDetailsView

import javax.inject.Inject

class PlaylistDetailsPresenter @Inject constructor(
    private val tracker: Tracker,
    private var feedsDataRepository: FeedsDataRepository,
    private val pulseService: PulseService,
    private val pulseProvider: PulseProvider,
    private val title: String
) : BasePresenter<PlaylistDetailsView>() {


    override fun startPresenting() {
        // The constructor title fills both of the first two event fields, and the source screen is
        // always HOME.
        tracker.trackEngagementEvent(
            Engagement.OpenPlaylistDetail(
                title,
                title,
                TargetScreenType.PLAYLIST_DETAIL,
                ScreenType.HOME.toString(),
                ScreenType.HOME
            )
        )
    }

    fun fetchPlaylist(playlistId: Int) {

        // Each list entry is a Video and only its info is kept, so the view receives a
        // List<VideoInfo> in feed order. A failure only prints a stack trace and leaves the view
        // unchanged.
        feedsDataRepository.getListsById(playlistId)
            .map { it.list.map(Video::info) }
            .subscribe(
                { onPlaylistFetched(it) },
                { onError(it) }
            )
    }

    fun fetchVideoProgress(videoInfo: VideoInfo) {

        // Both outcomes end in openAssetDetail, so a tap always navigates. The outcome only
        // decides what progress the provider holds.
        pulseService.getVideoProgress(videoInfo.id)
            .subscribe(
                { onVideoProgressReceive(videoInfo, it) },
                { onVideoProgressError(videoInfo, it) }
            )

    }

    private fun onVideoProgressReceive(videoInfo: VideoInfo, pulse: Pulse) {

        // This is written before the view call so the provider already holds this video's progress
        // when the detail opens.
        pulseProvider.videoProgress =
            VideoProgress(pulse.results.videoId, pulse.results.progress, pulse.results.duration)

        view?.openAssetDetail(videoInfo)
    }

    private fun onVideoProgressError(videoInfo: VideoInfo, throwable: Throwable) {

        throwable.printStackTrace()
        // Clearing it keeps an earlier video's progress from being read as this one's.
        pulseProvider.videoProgress = null
        view?.openAssetDetail(videoInfo)
    }

    private fun onPlaylistFetched(playlist: List<VideoInfo>) {
        view?.showPlayList(playlist)
    }

    private fun onError(it: Throwable) {
        it.printStackTrace()
    }

    fun onCloseButtonClick() {
        view?.close()
    }

    /**
     * The title parameter shadows the constructor title here. collectionTitle fills three of the
     * event's fields.
     */
    fun trackAssetDetails(
        title: String,
        collectionTitle: String,
        genres: List<String>,
        contentwise: Boolean
    ) {
        tracker.trackEngagementEvent(
            Engagement.OpenAssetDetails(
                collectionTitle,
                genres,
                title,
                TargetScreenType.ASSET_DETAIL,
                collectionTitle,
                ScreenType.HOME,
                contentwise,
                collectionTitle
            )
        )
    }

}
