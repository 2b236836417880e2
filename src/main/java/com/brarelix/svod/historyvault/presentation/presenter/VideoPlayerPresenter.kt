/*
 * Drives the video player screen: it takes the current video from the playlist provider, signs its
 * URL, fetches the saved progress and hands the view a start position, then posts progress while
 * the video plays and sends analytics events. Loading flows from getVideoUrlWithSignature through
 * getVideoProgress into a VideoPulseState, and each state has its own handler. Those handlers set
 * videoProgress and isVideoResume, which trackVideoPlay and logWatchedTime read later. Periodic
 * updates live in progressUpdateDisposable together with a restart lambda: detachView stops them
 * and the next attachView starts them again.
 */
package com.brarelix.svod.historyvault.presentation.presenter

import com.brarelix.android.analytics.model.IterableEventFactory
import com.brarelix.android.analytics.tracker.IterableTracker
import com.brarelix.android.analytics.tracker.MetaRouterTracker
import com.brarelix.android.analytics.tracker.Tracker
import com.brarelix.android.analytics.tracker.data.key.Engagement
import com.brarelix.android.analytics.tracker.data.value.VideoViewType
import com.brarelix.android.analytics.tracker.utils.calculate
import com.brarelix.android.core.data.feeds.playlist.VideoInfo
import com.brarelix.android.core.data.pulse.Pulse
import com.brarelix.android.core.data.pulse.SingleVideoProgress
import com.brarelix.android.core.data.pulse.VideoProgress
import com.brarelix.android.core.log.Log
import com.brarelix.android.core.mvp.BasePresenter
import com.brarelix.android.core.storage.provider.PulseProvider
import com.brarelix.android.core.util.exhaustive
import com.brarelix.android.pulse.service.PulseService
import com.brarelix.android.pulse.utils.calculateVideoProgress
import com.brarelix.android.signature.VideoSignatureService
import com.brarelix.svod.historyvault.Const
import com.brarelix.svod.historyvault.analytics.router.HVaultRouterVideoEvent
import com.brarelix.svod.historyvault.api.recommendation.RecommendationRepository
import com.brarelix.svod.historyvault.presentation.view.VideoPlayerView
import com.brarelix.svod.historyvault.video.queue.VideoPlaylistProvider
import com.brarelix.svod.historyvault.video.queue.state.PlaylistState
import com.brarelix.svod.historyvault.video.state.VideoPulseState
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import retrofit2.HttpException

class VideoPlayerPresenter @Inject constructor(
        private val tracker: Tracker,
        private val videoPlaylistTitle: String,
        private val pulseService: PulseService,
        private val recommendationRepository: RecommendationRepository,
        private val pulseProvider: PulseProvider,
        private val videoSignatureService: VideoSignatureService,
        private val videoPlaylistProvider: VideoPlaylistProvider,
        private val metaRouterTracker: MetaRouterTracker,
        private val iterableTracker: IterableTracker,
        private val iterableEventFactory: IterableEventFactory
) : BasePresenter<VideoPlayerView>() {

    /**
     * Start position of the current video, as computed from its pulse, or 0 when none was found;
     * trackVideoPlay measures the engagement against it.
     */
    private var videoProgress = 0L
    private var progressUpdateDisposable: Disposable? = null
    /** Starts the current video's progress updates again after a stop, which ended them. */
    private var restartUpdatingVideoProgress: (() -> Unit)? = null
    /**
     * True when the loaded pulse gave a non-zero start position; it is sent with the video play
     * event in logWatchedTime.
     */
    private var isVideoResume = false

    override fun startPresenting() {
        // Any failure to get the video is shown as a signature error.
        videoPlaylistProvider.getVideo().subscribe({ loadVideo(it) }, { view?.showSignatureError() })
    }

    /**
     * trackVideoAction runs only for the Success and Fail states, never for NotFound;
     * loadNextVideo uses it to track a play when the next video starts.
     */
    fun loadVideo(videoInfo: VideoInfo, trackVideoAction: () -> Unit = {}) {
        videoSignatureService.getVideoUrlWithSignature(videoInfo)
                .flatMap { signedUrl -> getVideoProgress(signedUrl, videoInfo.id) }
                .subscribe({
                    // Progress failures arrive here as Fail or NotFound values, so only a failure
                    // to sign the URL reaches the error callback below.
                    when (it) {
                        is VideoPulseState.Success -> onPulseReceived(videoInfo, it.pulse, it.signedUrl, trackVideoAction)
                        is VideoPulseState.Fail -> onPulseError(videoInfo, it.throwable, it.signedUrl, trackVideoAction)
                        is VideoPulseState.NotFound-> onPulseEmpty(videoInfo, it.signedUrl)
                    }.exhaustive
                }, { view?.showSignatureError() })
    }

    fun logViewMovieEvent(videoInfo: VideoInfo) {
        // Categories are joined with the default ", " separator, so ["War", "Ancient"] becomes
        // "War, Ancient".
        val event = HVaultRouterVideoEvent(videoInfo.categories.joinToString(), videoInfo.seriesName)
        metaRouterTracker.track(event)
    }

    private fun getVideoProgress(signedVideoUrl: String, videoId: String): Single<VideoPulseState> {
        // onErrorReturn turns a failed progress request into a state value, so the video can still
        // be shown without a saved position.
        return pulseService.getVideoProgress(videoId)
                .map<VideoPulseState> { pulse ->
                    VideoPulseState.Success(pulse, signedVideoUrl)
                }.onErrorReturn { createVideoPulseError(it, signedVideoUrl) }
    }

    private fun createVideoPulseError(t: Throwable, signedVideoUrl: String): VideoPulseState {
        // A throwable that is not an HttpException yields a null code and falls through to Fail,
        // as does any HTTP code other than Const.CODE_NOT_FOUND.
        return when ((t as? HttpException)?.code()) {
            Const.CODE_NOT_FOUND -> VideoPulseState.NotFound(signedVideoUrl)
            else -> VideoPulseState.Fail(t, signedVideoUrl)
        }
    }

    private fun onPulseEmpty(videoInfo: VideoInfo, signedVideoUrl: String) {
        // With no saved progress the video starts at 0 and does not count as a resume.
        videoProgress = 0L
        isVideoResume = false
        view?.showVideoProgress(videoInfo, 0, signedVideoUrl)
    }

    private fun onPulseReceived(videoInfo: VideoInfo, pulse: Pulse, signedVideoUrl: String, trackVideoAction: () -> Unit) {
        trackVideoAction()
        // The start position is derived from the pulse's stored progress and duration.
        videoProgress = calculateVideoProgress(pulse.results.progress, pulse.results.duration)
        // For example, a computed position of 0 marks a fresh start rather than a resume.
        isVideoResume = videoProgress != 0L
        view?.showVideoProgress(videoInfo, videoProgress, signedVideoUrl)
    }

    private fun onPulseError(videoInfo: VideoInfo, throwable: Throwable, signedVideoUrl: String, trackVideoAction: () -> Unit) {
        trackVideoAction()
        view?.showVideoProgressError(videoInfo, throwable, signedVideoUrl)
    }

    fun loadNextVideo() {
        val nextVideo = videoPlaylistProvider.getNextVideo()
        if (nextVideo == PlaylistState.PlaylistEmpty) {
            view?.finishVideoPlayer()
        } else if (nextVideo is PlaylistState.NextContent) {
            // The previous video's updates end here, or they would go on posting the position of
            // the next video under the previous video's id.
            stopUpdatingVideoProgress()
            // Clearing the restart lambda keeps an attach before the next video's updates begin
            // from restarting the old video's updates.
            restartUpdatingVideoProgress = null
            loadVideo(nextVideo.video) { view?.trackVideoPlay() }
        }
    }

    fun startUpdatingVideoProgress(videoId: String, getProgress: () -> SingleVideoProgress, trackUpdate: () -> Unit, trackStart: () -> Unit) {
        // The restart passes an empty trackStart, so resuming after a stop does not track the
        // start event again.
        restartUpdatingVideoProgress = { startUpdatingVideoProgress(videoId, getProgress, trackUpdate, {}) }
        // trackStart runs when the update stream is subscribed, and trackUpdate runs on each
        // emitted update.
        progressUpdateDisposable = pulseService.startUpdatingVideoProgress(videoId, getProgress)
                .doOnNext { trackUpdate() }
                .doOnSubscribe { trackStart() }
                .subscribe({}, { onUpdatePulseError(it) })
    }

    /**
     * After a stop (detachView) the progress updates of the video that was playing start again;
     * startPresenting runs on the first attach only.
     */
    override fun attachView(view: VideoPlayerView) {
        super.attachView(view)
        // On the first attach the disposable is null, so nothing restarts; the restart happens
        // only after detachView has disposed it.
        if (progressUpdateDisposable?.isDisposed == true) restartUpdatingVideoProgress?.invoke()
    }

    override fun detachView() {
        // The play is tracked while the view is still attached, before updates stop and the view
        // is released.
        view?.trackVideoPlay()
        stopUpdatingVideoProgress()
        super.detachView()
    }

    private fun stopUpdatingVideoProgress() {
        progressUpdateDisposable?.dispose()
    }

    fun updateVideoProgress(videoId: String, getProgress: () -> SingleVideoProgress) {
        // A zero duration posts nothing, and getProgress is read anew for the check, the cached
        // value and the request.
        if (getProgress().duration == 0L) return
        // The local copy is stored before the request, so it holds even when the network update
        // fails.
        pulseProvider.videoProgress = VideoProgress(videoId, getProgress().progress, getProgress().duration)
        pulseService.updateVideoProgress(videoId, getProgress())
                .subscribe({}, { onUpdatePulseError(it) })
    }

    private fun onUpdatePulseError(throwable: Throwable) {
        view?.showVideoProgressError(throwable)
    }

    fun loadUpNextInfo() {
        videoPlaylistProvider.getUpNextVideo().subscribe({
            view?.showUpNextInfo(it.title)
        }, ::onError)
    }

    private fun onError(throwable: Throwable) {
        // Errors while loading the up-next title are only printed, and the view is left unchanged.
        throwable.printStackTrace()
    }

    fun trackVideoPlay(progress: Long, duration: Long, watchedTime: Long, title: String) {
        // Nothing is tracked when the duration is 0.
        if (duration == 0L) return
        // The current progress is measured against videoProgress, the position the video started
        // from.
        val data = calculate(videoProgress, progress, duration, watchedTime)
        tracker.trackEngagementEvent(Engagement.VideoPlay(
                VideoViewType.STREAM,
                data.runTime,
                data.startProgressPercent,
                data.finished,
                data.progressPercent,
                videoPlaylistTitle,
                emptyList(),
                data.durationSeconds,
                data.durationMinutes,
                title
        ))
    }

    fun logWatchedTime(videoInfo: VideoInfo, pplId: String, progress: Long) {
        // The progress is sent as a string; the request runs on the io scheduler, and its errors
        // are only logged.
        recommendationRepository.logWatchedTime("android", pplId, progress.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, { onLearningActionError(it) })

        // The Iterable event is logged right away, whatever the outcome of the request above.
        iterableTracker.logEvent(iterableEventFactory.createVideoPlayEvent(videoInfo, progress, isVideoResume))
    }

    private fun onLearningActionError(throwable: Throwable) {
        Log.e("LearningAction", throwable)
    }

}
