/*
 * Full-screen player screen: it reads a VideoInfo from the intent, builds a per-player injection
 * component, and then lets the injected presenter drive playback by calling back
 * showVideoProgress, showUpNextInfo and the error methods. Player events move playback to the next
 * video, controller events feed four view animators, and Chromecast events either pause playback
 * around the cast chooser or hand the current position to a receiver and close. The videoInfo
 * field names the video on screen, and the lifecycle callbacks use it to save progress on pause,
 * log watched time on stop and report analytics through VideoPlayerTracker. The presenter is
 * attached only between onStart and onStop.
 */
package com.brarelix.svod.historyvault.video.activity

import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.brarelix.android.analytics.model.UTag
import com.brarelix.android.analytics.tracker.LocalyticsTracker
import com.brarelix.android.chromecast.Chromecast
import com.brarelix.android.chromecast.dialog.event.ChooserDialogState
import com.brarelix.android.chromecast.event.CastReceiverState
import com.brarelix.android.core.activity.ErrorDialog
import com.brarelix.android.core.activity.FragmentErrorDialog
import com.brarelix.android.core.data.feeds.playlist.VideoInfo
import com.brarelix.android.core.data.pulse.SingleVideoProgress
import com.brarelix.android.core.gestures.PinchGestureDetector
import com.brarelix.android.core.gestures.PinchGestureListener
import com.brarelix.android.mediaplayer.AETNVideoPlayer
import com.brarelix.android.mediaplayer.PlayerState
import com.brarelix.android.mediaplayer.qos.MediaMelonVideoInfo
import com.brarelix.android.mediaplayer.view.VideoPlayerLayout
import com.brarelix.android.mediaplayer.view.controls.AETNPlaybackControlView
import com.brarelix.android.ui.widget.CustomFontTextView
import com.brarelix.svod.historyvault.HVaultApplication
import com.brarelix.svod.historyvault.R
import com.brarelix.svod.historyvault.UserStates
import com.brarelix.svod.historyvault.di.modules.VideoPlayerModule
import com.brarelix.svod.historyvault.presentation.presenter.VideoPlayerPresenter
import com.brarelix.svod.historyvault.presentation.view.VideoPlayerView
import com.brarelix.svod.historyvault.video.tracking.VideoPlayerTracker
import com.brarelix.svod.historyvault.video.view.UpNextView
import com.brarelix.svod.historyvault.video.view.VideoDetailsView
import com.brarelix.svod.historyvault.video.view.animation.ControlsGradientAnimator
import com.brarelix.svod.historyvault.video.view.animation.DetailsAnimator
import com.brarelix.svod.historyvault.video.view.animation.PlayerLayoutAnimator
import com.brarelix.svod.historyvault.video.view.animation.ToolbarAnimator
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

private const val SCREEN_NAME = "VideoPlayer"
const val VIDEO_ASSET = "VIDEO_ASSET"
const val CLOSED_CAPTION_ENABLED = "CLOSED_CAPTION_ENABLED"

class VideoPlayerActivityV2 : AppCompatActivity(),
    VideoPlayerView,
    PinchGestureListener {

    /**
     * Filled by the inject call in onCreate, so nothing that touches these three may run before
     * it.
     */
    @Inject lateinit var videoPlayer: AETNVideoPlayer
    @Inject lateinit var presenter: VideoPlayerPresenter
    @Inject lateinit var chromecast: Chromecast

    private lateinit var videoInfo: VideoInfo
    /**
     * Lazy so the detector is built on the first touch, after the activity exists; it reports
     * pinches back to onPinchIn and onPinchOut.
     */
    private val pinchGestureDetector by lazy { PinchGestureDetector(this, this) }
    private val layoutAnimator = PlayerLayoutAnimator(this)
    private val toolbarAnimator = ToolbarAnimator()
    private val detailsAnimator = DetailsAnimator()
    private val controlsGradientAnimator = ControlsGradientAnimator()
    /**
     * Cleared before each resubscription in onResume and again in onStop, so repeated resumes
     * never stack receiver subscriptions.
     */
    private val chromecastSubscriptions = CompositeDisposable()
    /**
     * Refilled each time the options menu is created and disposed in onDestroy.
     */
    private val menuSubscriptions = CompositeDisposable()
    private val videoPlayerTracker = VideoPlayerTracker()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout file follows the orientation at creation time; a rotation handled by
        // onConfigurationChanged keeps this layout and only adjusts it.
        val resId = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            R.layout.activity_video_player_v2
        } else {
            R.layout.activity_video_player_v2_landscape
        }
        setContentView(resId)

        // The intent must carry a VideoInfo under VIDEO_ASSET; without it this cast throws and the
        // screen cannot open.
        val videoAsset = intent.getSerializableExtra(VIDEO_ASSET) as VideoInfo
        // Sets the lateinit videoInfo that the lifecycle callbacks read, and it needs
        // setContentView first because it looks up views.
        updateVideoInfo(videoAsset)
        // Without a playlist (no "id") the queue holds no next video; the module's playlist id and
        // title are not nullable.
        val movieId: String = intent.getStringExtra("id") ?: ""
        val movieTitle: String = intent.getStringExtra("title") ?: ""

        val playerLayout = findViewById<VideoPlayerLayout>(R.id.videoPlayerLayout)
        val videoPlayerModule = VideoPlayerModule(playerLayout, videoAsset, movieId, movieTitle)
        // Injection fills videoPlayer, presenter and chromecast, which every subscription and
        // presenter call below depends on.
        HVaultApplication.appComponent.addVideoPlayerComponent(videoPlayerModule).inject(this)

        findViewById<UpNextView>(R.id.videoUpNext).setOnClickListener { playNextVideo() }
        setToolbar()
        setViewAnimators()
        subscribePlayerEvents()
        subscribeControllerEvents()
        presenter.logViewMovieEvent(videoAsset)
        LocalyticsTracker.tagEvent("Screen View", UTag(
                LocalyticsTracker.getGlobalData(),
                LocalyticsTracker.getScreenViewParams("VideoPlayer", videoAsset.title)))
    }

    override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        // The pinch detector only observes the event; the return value still comes from the
        // default handling.
        pinchGestureDetector.onTouchEvent(motionEvent)
        return super.onTouchEvent(motionEvent)
    }

    private fun setToolbar() {
        setSupportActionBar(findViewById(R.id.videoPlayerToolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)
        findViewById<Toolbar>(R.id.videoPlayerToolbar).setNavigationOnClickListener { finish() }
    }

    private fun setViewAnimators() {
        layoutAnimator.setView(findViewById<ConstraintLayout>(R.id.videoPlayerContainer))
        // The up-next arrow and title are left out of the layout transitions.
        layoutAnimator.excludeView(R.id.upNextArrowRight)
        layoutAnimator.excludeView(R.id.upNextTitle)

        toolbarAnimator.setView(findViewById<Toolbar>(R.id.videoPlayerToolbar))
        detailsAnimator.setView(findViewById<VideoDetailsView>(R.id.videoDetailsView))
        controlsGradientAnimator.setView(findViewById<View>(R.id.videoPlayerBackground))
    }

    private fun subscribePlayerEvents() {
        videoPlayer
            .events
            .subscribe({ event ->
                when(event) {
                    // A finished video saves its progress and moves on, SHOW_UP_NEXT asks the
                    // presenter for the next title, and all other states are ignored; errors are
                    // only printed.
                    PlayerState.FINISHED -> playNextVideo()
                    PlayerState.SHOW_UP_NEXT -> presenter.loadUpNextInfo()
                    PlayerState.HIDE_UP_NEXT -> hideUpNextInfo()
                    else -> Unit
                }
            }, { it.printStackTrace() })
    }

    private fun logWatchedTime() {
        // Logged only when the video has at least one pplId; only the first one is sent, with the
        // watched time in seconds.
        videoInfo.pplId.firstOrNull()?.let { pplId ->
            presenter.logWatchedTime(videoInfo, pplId, videoPlayer.getWatchedTime(TimeUnit.SECONDS))
        }
    }

    private fun playNextVideo() {
        // Progress is stored under the id of the video that just ended before the next one is
        // requested; the lambda lets the presenter read the position when it needs it.
        presenter.updateVideoProgress(videoInfo.id) { getCurrentVideoProgress() }
        presenter.loadNextVideo()
        hideUpNextInfo()
    }

    private fun hideUpNextInfo() {
        findViewById<UpNextView>(R.id.videoUpNext).hide()
        controlsGradientAnimator.hide()
    }

    override fun showUpNextInfo(title: String) {
        findViewById<UpNextView>(R.id.videoUpNext).show(title)
        controlsGradientAnimator.show()
    }

    private fun subscribeControllerEvents() {
        findViewById<AETNPlaybackControlView>(R.id.exo_controller)
            .event
            .subscribe({ event ->
                controlsGradientAnimator.animate(event)
                toolbarAnimator.animate(event)
                detailsAnimator.animate(event)
                layoutAnimator.animateTransition(event, resources.configuration.orientation)
            }, { it.printStackTrace() })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_video_player, menu)
        chromecast.setMenuCastButton(menu, R.id.media_route_menu_item)
        // The menu can be created more than once, so old chooser subscriptions are dropped first.
        // Playback pauses while the cast chooser is shown and resumes when it is hidden; other
        // states change nothing.
        menuSubscriptions.clear()
        menuSubscriptions.add(chromecast.chooserDialogEvent.subscribe(
            { state ->
                if (state == ChooserDialogState.Shown) {
                    videoPlayer.pause()
                } else if (state == ChooserDialogState.Hidden) {
                    videoPlayer.play()
                }
            },
            { it.printStackTrace() }
        ))
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Android calls this instead of recreating the activity only for changes the activity handles
     * itself, so the current layout stays and the animators adapt it to the new orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        handleOrientationChange(newConfig.orientation)
    }

    private fun handleOrientationChange(orientation: Int) {
        toolbarAnimator.orientationChanged(orientation)
        detailsAnimator.orientationChanged(orientation)
        layoutAnimator.orientationChanged(orientation)
        // Zoom is turned off on return to portrait, matching the pinch handlers, which only enable
        // it outside portrait.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            videoPlayer.disableZoomMode()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Reapplied each time the window regains focus, so the player returns to immersive
            // full-screen after a dialog or another window took focus.
            window.decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            // Set the content to appear under the system bars so that the
                            // content doesn't resize when the system bars hide and show.
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            // Hide the nav bar and status bar
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                    )
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with detachView in onStop, so presenter callbacks reach this view only while it
        // is started.
        presenter.attachView(this)
    }

    override fun onResume() {
        super.onResume()
        subscribeChromecastEvents()
        videoPlayerTracker.trackOnResume(this, videoInfo)
    }

    private fun subscribeChromecastEvents() {
        // Clearing first keeps a single receiver subscription even when onResume runs again after
        // only onPause. The subscription lives until onStop, so a cast connection made while
        // paused still takes over.
        chromecastSubscriptions.clear()
        chromecastSubscriptions
            .add(chromecast.receiverEvent
                .subscribe(
                    { state ->
                        if (state == CastReceiverState.Connected) {
                            startCastingVideo()
                        }
                    },
                    { it.printStackTrace() }
                ))
    }

    private fun startCastingVideo() {
        // The receiver resumes from the local position in seconds and the local screen closes;
        // finish then runs onPause and onStop, which save progress and log watched time.
        val currentProgress = videoPlayer.getCurrentProgress(TimeUnit.SECONDS)
        chromecast.loadRemoteMedia(videoInfo, currentProgress)
        finish()
    }

    override fun onPause() {
        // Progress is saved before pausing so the stored position matches where playback stopped.
        videoPlayerTracker.trackOnPause()
        presenter.updateVideoProgress(videoInfo.id) { getCurrentVideoProgress() }
        videoPlayer.pause()
        super.onPause()
    }

    override fun onStop() {
        logWatchedTime()
        // The tracker reports a completion only when the position has reached the duration.
        videoPlayerTracker.trackStopPulseService(videoPlayer, videoInfo)
        presenter.detachView()
        chromecastSubscriptions.clear()
        super.onStop()
    }

    override fun trackVideoPlay() {
        // These three values are read without a TimeUnit, unlike the seconds used by the other
        // progress calls here.
        val progress = videoPlayer.getCurrentProgress()
        val duration = videoPlayer.getCurrentDuration()
        val watched = videoPlayer.getWatchedTime()
        presenter.trackVideoPlay(progress, duration, watched, videoInfo.title)
    }

    override fun onDestroy() {
        // Disposed rather than cleared because no menu is created again after this; the player is
        // released after its last use.
        menuSubscriptions.dispose()
        videoPlayer.release()
        super.onDestroy()
    }

    override fun showVideoProgress(videoInfo: VideoInfo,
                                   progress: Long,
                                   signedVideoUrl: String) {
        // The lambdas capture the parameter videoInfo, not the field, so progress updates and
        // pulse tracking follow the video being started even before updateVideoInfo runs. They
        // give the presenter the progress reader and the two VideoPlayerTracker pulse calls.
        presenter.startUpdatingVideoProgress(videoInfo.id,
                { getCurrentVideoProgress() },
                { videoPlayerTracker.trackPulseChange(videoPlayer, videoInfo) },
                { videoPlayerTracker.trackStartPulseService(videoPlayer, videoInfo) })
        updateVideoInfo(videoInfo)
        videoPlayer.prepare(signedVideoUrl, MediaMelonVideoInfo(videoInfo))
        // Playback starts at the stored progress instead of the beginning.
        videoPlayer.play(progress)
    }

    /**
     * Both values are in seconds; this pair is what gets saved on pause and before the next video.
     */
    private fun getCurrentVideoProgress(): SingleVideoProgress {
        val currentProgress = videoPlayer.getCurrentProgress(TimeUnit.SECONDS)
        val currentDuration = videoPlayer.getCurrentDuration(TimeUnit.SECONDS)
        return SingleVideoProgress(currentProgress, currentDuration)
    }

    /**
     * The stored progress could not be read but a signed URL is available, so the video still
     * plays, from the player's default start.
     */
    override fun showVideoProgressError(videoInfo: VideoInfo, throwable: Throwable, signedVideoUrl: String) {
        Log.e(TAG, "showVideoProgressError()", throwable)
        updateVideoInfo(videoInfo)
        videoPlayer.prepare(signedVideoUrl, MediaMelonVideoInfo(videoInfo))
        videoPlayer.play()
    }

    /**
     * Only logs; playback is left as it is.
     */
    override fun showVideoProgressError(throwable: Throwable) {
        Log.e(TAG, "showVideoProgressError()", throwable)
    }

    private fun updateVideoInfo(videoInfo: VideoInfo) {
        // Keeps the field, the details view and the title in step for the video now playing.
        this.videoInfo = videoInfo
        findViewById<VideoDetailsView>(R.id.videoDetailsView).showVideoInfo(videoInfo)
        findViewById<CustomFontTextView>(R.id.videoPlayerTitle).text = videoInfo.title
    }

    override fun showSignatureError() {
        // The message must provide at least two buttons; the positive callback reloads the current
        // video and the negative one closes the player.
        val errorUse = UserStates.getMessage("error_network_connection_lost")
        ErrorDialog.show(
                this,
                errorUse.title,
                errorUse.message,
                errorUse.button[0],
                errorUse.button[1],
                object : FragmentErrorDialog.ErrorDialogCallback() {
                    override fun onPositiveClick() {
                        presenter.loadVideo(videoInfo)
                    }

                    override fun onNegativeClick() {
                        finish()
                    }
                })
    }

    override fun finishVideoPlayer() {
        finish()
    }

    override fun onPinchIn() {
        // Pinch zoom applies only outside portrait; in portrait both gestures are ignored.
        if (resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
            videoPlayer.disableZoomMode()
        }
    }

    override fun onPinchOut() {
        if (resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
            videoPlayer.enableZoomMode()
        }
    }

    companion object {
        /**
         * TAG labels the log lines written by the progress error handlers.
         */
        const val VIDEO_ASSET = "VIDEO_ASSET"
        const val TAG = "VideoPlayerActivityV2"
    }
}
