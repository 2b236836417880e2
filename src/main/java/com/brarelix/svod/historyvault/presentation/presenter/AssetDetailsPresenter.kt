/*
 * Serves the asset detail screen by asking the pulse service for a video's saved progress, either
 * to fill its progress bar or to pick a start point before casting, and by loading a playlist by
 * id so it can be cast. Each result is handed to the attached view when it arrives; if no view is
 * attached, it is dropped. Progress-bar and playlist failures share one error handler. Analytics
 * calls record the screen state and the free-trial button tap.
 */
package com.brarelix.svod.historyvault.presentation.presenter

import com.brarelix.android.analytics.tracker.Tracker
import com.brarelix.android.analytics.tracker.data.key.Acquisition
import com.brarelix.android.analytics.tracker.data.value.ButtonPlacement
import com.brarelix.android.analytics.tracker.data.value.ScreenType
import com.brarelix.android.analytics.tracker.state.ScreenState
import com.brarelix.android.analytics.tracker.state.ScreenStateQueue
import com.brarelix.android.core.data.feeds.playlist.VideoInfo
import com.brarelix.android.core.mvp.BasePresenter
import com.brarelix.android.programservice.FeedsDataRepository
import com.brarelix.android.pulse.service.PulseService
import com.brarelix.svod.historyvault.presentation.view.AssetDetailsView
import javax.inject.Inject

class AssetDetailsPresenter @Inject constructor(
    private val tracker: Tracker,
    private val pulseService: PulseService,
    private val feedsDataRepository: FeedsDataRepository,
    private val screenStateQueue: ScreenStateQueue
) : BasePresenter<AssetDetailsView>() {

    /**
     * This is the public entry point. The result reaches the view later, through
     * onProgressBarUpdate on success or onProgressBarUpdateError on failure.
     */
    fun updateProgressBar(videoId: String) {
        fetchVideoProgress(videoId)
    }

    private fun fetchVideoProgress(videoId: String) {
        // The whole pulse result is passed to the view unchanged, not just its progress value.
        pulseService.getVideoProgress(videoId).subscribe({
            view?.onProgressBarUpdate(it)

        }, {
            onError(it)
        })
    }

    /**
     * Both the progress request and the playlist request use this handler, so a failed playlist
     * load also reaches the view as onProgressBarUpdateError.
     */
    private fun onError(throwable: Throwable) {
        throwable.printStackTrace()
        view?.onProgressBarUpdateError()
    }

    fun castSelectedProgram(program: VideoInfo, videoInfoList: List<VideoInfo>) {
        // Casting waits for this program's saved progress so playback can start from it. On
        // failure the stack trace is printed and the program is cast from the start.
        pulseService.getVideoProgress(program.id).subscribe(
            {
                // Only results.progress is taken from the pulse; the rest of the response is
                // ignored.
                onProgramPulseReceived(it.results.progress, program, videoInfoList)
            },
            {
                it.printStackTrace()
                onProgramPulseReceived(0L, program, videoInfoList)
            })
    }

    private fun onProgramPulseReceived(progress: Long, program: VideoInfo, videoInfoList: List<VideoInfo>){
        view?.castSelectedProgram(program, progress, videoInfoList)
    }


    fun fetchSelectedProgramCollection(playlistId: Int) {
        feedsDataRepository.getListsById(playlistId).subscribe({
            // Each list entry is unwrapped to its info, so a playlist of n entries gives the view
            // n VideoInfo items in the same order. An empty playlist gives an empty list.
            onPlaylistFetched(it.list.map { it.info })

        }, {
            onError(it)
        })
    }

    private fun onPlaylistFetched(playlist: List<VideoInfo>) {
        view?.castSelectedProgram(playlist)
    }

    /**
     * Both screen type and button placement are ASSET_DETAIL here. trackStartFreeTrialEvent sends
     * the same pair, so queued state and trial events agree.
     */
    fun setScreenState(assetTitle: String) {
        screenStateQueue.add(ScreenState(ScreenType.ASSET_DETAIL, assetTitle, ButtonPlacement.ASSET_DETAIL))
    }

    fun trackStartFreeTrialEvent(assetTitle: String) {
        tracker.trackAcquisitionEvent(
            Acquisition.TrialCTA(
                assetTitle,
                ScreenType.ASSET_DETAIL,
                ButtonPlacement.ASSET_DETAIL
            )
        )
    }
}
