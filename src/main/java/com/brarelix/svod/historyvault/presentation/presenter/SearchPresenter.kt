/*
 * Runs the search screen. Query-change events go through SearchStrategy, which calls
 * getVideosWithQueryTitle and emits SearchState values. These are observed on the main-thread
 * scheduler and turned into view updates, while submit events only hide the keyboard. It also
 * fetches watch progress for a chosen video and stores it in the PulseProvider shared with
 * NewAssetDetailsPresenter.
 */
package com.brarelix.svod.historyvault.presentation.presenter

import com.brarelix.android.analytics.tracker.Tracker
import com.brarelix.android.analytics.tracker.data.key.Engagement
import com.brarelix.android.analytics.tracker.data.value.ScreenType
import com.brarelix.android.core.data.feeds.playlist.VideoInfo
import com.brarelix.android.core.data.pulse.Pulse
import com.brarelix.android.core.data.pulse.VideoProgress
import com.brarelix.android.core.mvp.BasePresenter
import com.brarelix.android.core.search.SearchState
import com.brarelix.android.core.search.SearchStrategy
import com.brarelix.android.core.search.SearchViewState
import com.brarelix.android.core.storage.provider.PulseProvider
import com.brarelix.android.programservice.FeedsDataRepository
import com.brarelix.android.pulse.service.PulseService
import com.brarelix.svod.historyvault.presentation.view.SearchView
import io.reactivex.Flowable
import io.reactivex.Scheduler
import javax.inject.Inject

class SearchPresenter @Inject constructor(
    private val feedsDataRepository: FeedsDataRepository,
    private val pulseService: PulseService,
    private val searchStrategy: SearchStrategy,
    private val tracker: Tracker,
    private val pulseProvider: PulseProvider,
    private val mainThreadScheduler: Scheduler) : BasePresenter<SearchView>() {

    fun trackOpenSearchResult(itemTitle: String, searchTerm: String) {
        tracker.trackEngagementEvent(Engagement.OpenSearchResult(itemTitle, ScreenType.SEARCH, searchTerm))
    }

    fun trackCancelSearch(searchTerm: String) {
        tracker.trackEngagementEvent(Engagement.CancelSearch(searchTerm))
    }

    /**
     * The same event stream is subscribed twice. Only QueryChanged events reach the search, only
     * QuerySubmit events hide the keyboard, and other SearchViewState types are ignored here.
     */
    fun handleSearchQueryEvent(event: Flowable<SearchViewState>) {
        searchStrategy
            .handleSearchQuery(event.ofType(SearchViewState.QueryChanged::class.java), ::getVideosWithQueryTitle)
            .observeOn(mainThreadScheduler)
            .subscribe({ onSearchRequestResponse(it) }, { it.printStackTrace() })

        event
            .ofType(SearchViewState.QuerySubmit::class.java)
            .subscribe({
                view?.hideKeyboard()
            }, {
                it.printStackTrace()
            })
    }

    fun fetchVideoProgress(videoInfo: VideoInfo) {
        pulseService.getVideoProgress(videoInfo.id)
            .subscribe({ pulse ->
                onVideoProgressReceive(videoInfo, pulse)
            }, { throwable ->
                onVideoProgressError(videoInfo, throwable)
            })
    }

    private fun onVideoProgressReceive(videoInfo: VideoInfo,
                                       pulse: Pulse) {
         // The result is stored even when its duration is 0. In that case
         // NewAssetDetailsPresenter.bindVideoProgress shows the bar without progress.
         with(pulse.results) {
             pulseProvider.videoProgress = VideoProgress(videoId, progress, duration)
         }

        view?.onProgressBarUpdate(videoInfo, pulse)
    }

    private fun onVideoProgressError(videoInfo: VideoInfo,
                                     throwable: Throwable) {
        throwable.printStackTrace()
        // Clearing on failure keeps progress from a previously fetched video from being shown for
        // this one.
        pulseProvider.videoProgress = null
        view?.onProgressBarUpdateError(videoInfo)
    }

    /**
     * The repository returns a single result, so it is converted to the Flowable shape that
     * SearchStrategy expects.
     */
    private fun getVideosWithQueryTitle(queryText: String): Flowable<List<VideoInfo>> {
        return feedsDataRepository.getVideoByTitle(queryText).toFlowable()
    }

    private fun onSearchRequestResponse(searchState: SearchState) {
        // The when covers the four SearchState cases that this presenter handles.
        when (searchState) {
            is SearchState.Idle -> handleIdleState()
            is SearchState.Loading -> handleLoadingState()
            is SearchState.Success -> handleSuccessState(searchState)
            is SearchState.Error -> handleErrorState()
        }
    }

    /**
     * Idle and loading both clear the list and the not-found text, and differ only in whether the
     * spinner is hidden or shown.
     */
    private fun handleIdleState() {
        view?.hideProgressBar()
        clearSearchResults()
    }

    private fun handleLoadingState() {
        view?.showProgressBar()
        clearSearchResults()
    }

    private fun clearSearchResults() {
        view?.clearVideoList()
        view?.hideSearchCantFindText()
    }

    /**
     * An empty result list counts as "not found": the list is cleared and the not-found text is
     * shown. A non-empty list hides that text and shows the videos.
     */
    private fun handleSuccessState(searchState: SearchState.Success) {
        view?.hideProgressBar()
        searchState.videos.let { videos ->
            if (videos.isEmpty()) {
                view?.clearVideoList()
                view?.showSearchCantFindText()
            } else {
                view?.hideSearchCantFindText()
                view?.showVideos(videos)
            }
        }
    }

    /**
     * An error reuses the not-found text and leaves the current list unchanged.
     */
    private fun handleErrorState() {
        view?.hideProgressBar()
        view?.showSearchCantFindText()
    }

}
