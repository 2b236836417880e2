/*
 * Drives the asset details screen. It fetches a recommendation playlist for the asset and shows it
 * or an error state. Watch progress is kept in a PulseProvider that other presenters also write,
 * and bindVideoProgresses reads it back to pick a play bar with or without progress. It also
 * reports an analytics event when the details screen opens. providePulse or clearPulse must run
 * before bindVideoProgresses so the bar reflects the latest progress.
 */
package com.brarelix.svod.historyvault.presentation.presenter

import com.brarelix.android.analytics.tracker.Tracker
import com.brarelix.android.analytics.tracker.data.key.Engagement
import com.brarelix.android.analytics.tracker.data.value.ScreenType
import com.brarelix.android.analytics.tracker.data.value.TargetScreenType
import com.brarelix.android.analytics.tracker.utils.videoProgressPercent
import com.brarelix.android.core.data.feeds.playlist.VideoInfo
import com.brarelix.android.core.data.pulse.Pulse
import com.brarelix.android.core.data.pulse.VideoProgress
import com.brarelix.android.core.data.recommendation.RecommendationPlaylist
import com.brarelix.android.core.mvp.BasePresenter
import com.brarelix.android.core.storage.provider.PulseProvider
import com.brarelix.svod.historyvault.api.recommendation.RecommendationRepository
import com.brarelix.svod.historyvault.presentation.view.NewAssetDetailsView
import javax.inject.Inject

/**
 * The progress percentage must be strictly greater than this value for the play bar to show
 * progress.
 */
private const val MINIMUM_VIDEO_PERCENT_PROGRESS = 1

class NewAssetDetailsPresenter @Inject constructor(private val pulseProvider: PulseProvider,
                                                   private val recommendationRepository: RecommendationRepository,
                                                   private val tracker: Tracker) : BasePresenter<NewAssetDetailsView>() {

    fun onVideoInfo(videoInfo: VideoInfo){
        // Only the first pplId is used. With an empty list, no request is made and the view gets
        // neither a list nor an error.
        videoInfo.pplId.firstOrNull()?.let {
            recommendationRepository.getVideoRecommendations(it)
                .subscribe({
                    onRecommendationFetched(it)
                }, {
                    onRecommendationError(it)
                })
        }
    }

    private fun onRecommendationError(it: Throwable) {
        view?.showMoreMoviesLikeThisListError()
        it.printStackTrace()
    }

    private fun onRecommendationFetched(response: RecommendationPlaylist) {
        // An empty playlist is shown to the user the same way as a failed request.
        if (!response.videos.isEmpty()) {
            view?.showMoreMoviesLikeThisList(response.title, response.videos)
        } else {
            view?.showMoreMoviesLikeThisListError()
        }
    }

    /**
     * A null progress or a duration of zero or less gives a plain play bar, so the percentage is
     * only computed for positive durations.
     */
    private fun bindVideoProgress(videoProgress: VideoProgress?) {
        videoProgress?.let {
            if (it.duration > 0) {
                initializeVideoProgress(it)
            } else {
                view?.showPlayBarWithoutProgress()
            }
        } ?: view?.showPlayBarWithoutProgress()
    }

    private fun initializeVideoProgress(videoProgress: VideoProgress) {
        // A percentage of exactly 1 still shows the bar without progress, while 2 shows it with
        // the stored duration and position.
        if (videoProgressPercent(videoProgress.progress, videoProgress.duration) >
            MINIMUM_VIDEO_PERCENT_PROGRESS) {
            view?.showPlayBarWithProgress(videoProgress.duration, videoProgress.progress)
        } else {
            view?.showPlayBarWithoutProgress()
        }
    }

    fun providePulse(pulse: Pulse) {
        with(pulse.results) {
            // A zero duration means there is no usable progress, so the stored value is cleared
            // instead of overwritten.
            if (duration == 0L) clearPulse()
            else pulseProvider.videoProgress = VideoProgress(videoId, progress, duration)
        }
    }

    fun clearPulse(){
        pulseProvider.videoProgress = null
    }

    fun trackAssetDetails(
        title: String,
        collectionTitle: String,
        genres: List<String>
    ){
        // collectionTitle is passed in three argument positions. The source screen is fixed to
        // HOME and the target to ASSET_DETAIL.
        tracker.trackEngagementEvent(
            Engagement.OpenAssetDetails(
                collectionTitle,
                genres,
                title,
                TargetScreenType.ASSET_DETAIL,
                collectionTitle,
                ScreenType.HOME,
                true,
                collectionTitle
            )
        )
    }

    /**
     * This reads whatever was last stored by providePulse, clearPulse or SearchPresenter.
     */
    fun bindVideoProgresses() {
        bindVideoProgress(pulseProvider.videoProgress)
    }
}
