/*
 * Drives the collection screen. When presenting starts it logs an open-collection event, then it
 * loads a playlist by id, gathers progress for the listed videos to fill their progress bars, and
 * fetches one program's progress before casting it. The injected title fills the collection fields
 * of every engagement event, whatever video is involved. Results go to the attached view if there
 * is one. Playlist and batch-progress failures are only printed, so the view gets no error
 * callback for them. Screen state and trial tracking use COLLECTION for both type and placement.
 */
package com.brarelix.svod.historyvault.presentation.presenter

import com.brarelix.android.analytics.tracker.Tracker
import com.brarelix.android.analytics.tracker.data.key.Acquisition
import com.brarelix.android.analytics.tracker.data.key.Engagement
import com.brarelix.android.analytics.tracker.data.value.ButtonPlacement
import com.brarelix.android.analytics.tracker.data.value.ScreenType
import com.brarelix.android.analytics.tracker.data.value.TargetScreenType
import com.brarelix.android.analytics.tracker.state.ScreenState
import com.brarelix.android.analytics.tracker.state.ScreenStateQueue
import com.brarelix.android.core.data.feeds.playlist.VideoInfo
import com.brarelix.android.core.data.pulse.Pulse
import com.brarelix.android.core.extensions.EMPTY
import com.brarelix.android.core.mvp.BasePresenter
import com.brarelix.android.programservice.FeedsDataRepository
import com.brarelix.android.pulse.service.PulseService
import com.brarelix.svod.historyvault.presentation.view.CollectionDetailsView
import io.reactivex.Maybe
import io.reactivex.Observable
import javax.inject.Inject

class CollectionDetailsPresenter @Inject constructor(
    private val tracker: Tracker,
    private var feedsDataRepository: FeedsDataRepository,
    private val pulseService: PulseService,
    private val screenStateQueue: ScreenStateQueue,
    private val title: String
) : BasePresenter<CollectionDetailsView>() {

    /**
     * Runs when presenting begins. The injected title fills three of the fields, the target is
     * COLLECTION and the source screen is HOME.
     */
    override fun startPresenting() {
        tracker.trackEngagementEvent(
            Engagement.OpenCollection(
                title, String.EMPTY, title,
                TargetScreenType.COLLECTION, title, ScreenType.HOME
            )
        )
    }

    fun fetchPlaylist(playlistId: Int) {
        // The outer list is mapped to its infos before subscribing, so the view receives VideoInfo
        // items in playlist order.
        feedsDataRepository.getListsById(playlistId).map { it.list.map { it.info } }
            .subscribe({
                onPlaylistFetched(it)
            }, {
                onError(it)
            })
    }

    private fun onPlaylistFetched(playlist: List<VideoInfo>) {
        view?.showPlayList(playlist)
    }

    /**
     * This only prints the trace; no view method is called.
     */
    private fun onError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    /**
     * Requests progress for every video and delivers all the results at once when the last lookup
     * finishes. Because flatMapMaybe merges inner results, the list follows the order in which
     * responses arrive, not the input order. Failed lookups are left out, so three videos with one
     * failure give two pulses. An empty input list gives an empty list.
     */
    fun fetchVideosProgresses(list: List<VideoInfo>) {
        Observable.fromIterable(list)
            .flatMapMaybe { getVideoProgress(it) }
            .toList()
            .subscribe(
                {
                    onVideosProgressesFetched(it)
                },
                {
                    onError(it)
                })
    }

    private fun onVideosProgressesFetched(pulses: MutableList<Pulse>) {
        view?.onProgressBarsUpdate(pulses)
    }

    /**
     * onErrorComplete turns a failed lookup into an empty Maybe, so one bad video does not abort
     * the whole batch in fetchVideosProgresses.
     */
    private fun getVideoProgress(videoInfo: VideoInfo): Maybe<Pulse> {
        return pulseService.getVideoProgress(videoInfo.id).toMaybe().onErrorComplete()
    }

    fun castSelectedProgram(program: VideoInfo, videoInfoList: List<VideoInfo>) {
        // On failure the stack trace is printed and the program is cast from the start.
        pulseService.getVideoProgress(program.id).subscribe(
            {
                onProgramPulseReceived(it.results.progress, program, videoInfoList)
            },
            {
                it.printStackTrace()
                onProgramPulseReceived(0L, program, videoInfoList)
            })
    }

    private fun onProgramPulseReceived(progress: Long, program: VideoInfo, videoInfoList: List<VideoInfo>) {
        view?.castSelectedProgram(program, progress, videoInfoList)
    }

    /**
     * The collection title comes from the caller here, while the engagement events use the
     * injected title.
     */
    fun setScreenState(collectionTitle: String) {
        screenStateQueue.add(
            ScreenState
                (ScreenType.COLLECTION, collectionTitle, ButtonPlacement.COLLECTION)
        )
    }

    fun trackStartFreeTrialEvent(collectionTitle: String) {
        tracker.trackAcquisitionEvent(
            Acquisition.TrialCTA(
                collectionTitle,
                ScreenType.COLLECTION,
                ButtonPlacement.COLLECTION
            )
        )
    }

    /**
     * The collection fields come from the presenter's title, and only genres and title come from
     * the tapped video. The source screen is COLLECTION and the target is ASSET_DETAIL.
     */
    fun trackOpenAssetDetailEvent(videoInfo: VideoInfo) {
        tracker.trackEngagementEvent(
            Engagement.OpenAssetDetails(
                title, videoInfo.genres, videoInfo.title,
                TargetScreenType.ASSET_DETAIL, title, ScreenType.COLLECTION, false, title
            )
        )
    }

}
