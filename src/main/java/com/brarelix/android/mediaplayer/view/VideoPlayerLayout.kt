/*
 * Hosts the ExoPlayer views and controls, reports button taps as PlayerViewEvent values and
 * applies the updates pushed in through AETNVideoPlayerView. On creation and on each configuration
 * change it rearranges for the orientation. In portrait the subtitle view sits inside the content
 * frame; in landscape it moves into the ConstraintLayout container and is constrained to the
 * frame's edges. The captions button stays disabled until a TRACK_CHANGED state arrives.
 */
package com.brarelix.android.mediaplayer.view

import android.content.Context
import android.content.res.Configuration
import android.media.AudioManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.brarelix.android.mediaplayer.PlayerState
import com.brarelix.android.mediaplayer.R
import com.brarelix.android.mediaplayer.utils.formatRemainingTimeToString
import com.brarelix.android.mediaplayer.view.controls.AETNPlaybackControlView
import com.brarelix.android.ui.FontIcon
import com.brarelix.android.ui.IconView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject

class VideoPlayerLayout @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) :
  FrameLayout(context, attrs, defStyleAttr), AETNVideoPlayerView {

  /**
   * Shared by all click listeners. A PublishSubject delivers only to current subscribers, so taps
   * made before anyone subscribes are lost.
   */
  private val eventsSubject = PublishSubject.create<PlayerViewEvent>()

  /**
   * Each read wraps the subject in a new Flowable, and LATEST keeps only the newest pending event
   * for a slow subscriber.
   */
  override val events: Flowable<PlayerViewEvent>
    get() = eventsSubject.toFlowable(BackpressureStrategy.LATEST)

  /**
   * Resolved on first use, which is the orientation pass in init after inflation. The same view
   * instance is then moved between parents.
   */
  private val exoSubtitles: View by lazy {
    findViewById<View>(R.id.exo_subtitles)
  }

  private val constraints = ConstraintSet()
  private val orientationHandler: SurfaceViewOrientationHandler = SurfaceViewOrientationHandler()

  /**
   * Inflates into this view and hands the surface to the orientation handler before the
   * orientation pass, because that pass calls the handler's apply methods.
   */
  init {
    LayoutInflater.from(context).inflate(R.layout.video_player_view_layout, this)

    val videoPlayerTexture = findViewById<SurfaceView>(R.id.surfaceView)
    orientationHandler.setView(videoPlayerTexture)

    val configuration = resources.configuration
    handleOrientationChange(configuration)
  }

  /**
   * Sets the [SurfaceView] as video output and attaches the player to the player view.
   */
  fun setVideoPlayer(player: ExoPlayer) {
    (player as SimpleExoPlayer).setVideoSurfaceView(findViewById(R.id.surfaceView))
    // The cast means only SimpleExoPlayer instances are accepted; any other ExoPlayer type throws
    // ClassCastException.
    findViewById<PlayerView>(R.id.videoPlayerView).player = player
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    findViewById<PlayerView>(R.id.videoPlayerView).showController()
    handleOrientationChange(newConfig)
  }

  /**
   * Orientations other than portrait and landscape leave the layout unchanged.
   */
  private fun handleOrientationChange(newConfig: Configuration) = when (newConfig.orientation) {
    Configuration.ORIENTATION_PORTRAIT -> {
      applyPortraitConstraints()
    }
    Configuration.ORIENTATION_LANDSCAPE -> {
      applyLandscapeConstraints()
    }
    else -> {
    }
  }

  private fun applyPortraitConstraints() {
    //Move subtitles to content frame
    findViewById<AspectRatioFrameLayout>(R.id.exo_content_frame).removeView(exoSubtitles)
    findViewById<ConstraintLayout>(R.id.playerViewContainer).removeView(exoSubtitles)
    findViewById<AspectRatioFrameLayout>(R.id.exo_content_frame).addView(exoSubtitles)
    findViewById<AspectRatioFrameLayout>(R.id.exo_content_frame).layoutParams =
      findViewById<AspectRatioFrameLayout>(R.id.exo_content_frame).layoutParams.apply {
        width = ViewGroup.LayoutParams.MATCH_PARENT
      }

    exoSubtitles.layoutParams = exoSubtitles.layoutParams.apply {
      height = ViewGroup.LayoutParams.MATCH_PARENT
      width = ViewGroup.LayoutParams.MATCH_PARENT
    }
    // Clone copies the container's current constraints, so this connection is added on top of them
    // before applyTo writes them back. It puts the progress bar's bottom at the controller's top.
    constraints.clone(findViewById<ConstraintLayout>(R.id.playerViewContainer))
    constraints.connect(
      findViewById<ProgressBar>(R.id.videoPlayerProgress).id,
      ConstraintSet.BOTTOM,
      findViewById<AETNPlaybackControlView>(R.id.exo_controller).id,
      ConstraintSet.TOP
    )

    constraints.applyTo(findViewById(R.id.playerViewContainer))
    orientationHandler.applyPortraitParams()
  }

  private fun applyLandscapeConstraints() {
    findViewById<AspectRatioFrameLayout>(R.id.exo_content_frame).removeView(exoSubtitles)
    findViewById<ConstraintLayout>(R.id.playerViewContainer).removeView(exoSubtitles)
    // In landscape the subtitles become a direct child of the container, so they can be
    // constrained against the content frame as a sibling.
    findViewById<ConstraintLayout>(R.id.playerViewContainer).addView(exoSubtitles)
    findViewById<AspectRatioFrameLayout>(R.id.exo_content_frame).layoutParams =
      findViewById<AspectRatioFrameLayout>(R.id.exo_content_frame).layoutParams.apply {
        width = ViewGroup.LayoutParams.WRAP_CONTENT
      }
    exoSubtitles.layoutParams = exoSubtitles.layoutParams.apply {
      // In a ConstraintLayout a zero size means match constraints. With the connections below, the
      // subtitles span the container's height and the content frame's width.
      height = 0
      width = 0
    }

    constraints.clone(findViewById<ConstraintLayout>(R.id.playerViewContainer))
    constraints.connect(
      findViewById<ProgressBar>(R.id.videoPlayerProgress).id,
      ConstraintSet.BOTTOM,
      ConstraintSet.PARENT_ID,
      ConstraintSet.BOTTOM
    )

    constraints.connect(
      exoSubtitles.id,
      ConstraintSet.BOTTOM,
      ConstraintSet.PARENT_ID,
      ConstraintSet.BOTTOM
    )

    constraints.connect(
      exoSubtitles.id,
      ConstraintSet.TOP,
      ConstraintSet.PARENT_ID,
      ConstraintSet.TOP
    )

    constraints.connect(
      exoSubtitles.id,
      ConstraintSet.START,
      findViewById<AspectRatioFrameLayout>(R.id.exo_content_frame).id,
      ConstraintSet.START
    )

    constraints.connect(
      exoSubtitles.id,
      ConstraintSet.END,
      findViewById<AspectRatioFrameLayout>(R.id.exo_content_frame).id,
      ConstraintSet.END
    )

    constraints.applyTo(findViewById(R.id.playerViewContainer))
    orientationHandler.applyLandscapeParams()
  }

  override fun onFinishInflate() {
    super.onFinishInflate()
    // Layout previews skip listener wiring. This callback runs when the view is inflated from XML.
    if (isInEditMode) return
    setClosedCaptionsClickListener()
    setVolumeClickListener()
    setPlayPauseClickListener()
  }

  private fun setClosedCaptionsClickListener() {
    // The button stays disabled until setPlayerState receives TRACK_CHANGED.
    findViewById<IconView>(R.id.closedCaptionsButton).isEnabled = false
    findViewById<IconView>(R.id.closedCaptionsButton).setOnClickListener {
      findViewById<PlayerView>(R.id.videoPlayerView).showController()
      eventsSubject.onNext(PlayerViewEvent.ToggleClosedCaptions)
    }
  }

  private fun setVolumeClickListener() {
    findViewById<IconView?>(R.id.volumeButton)?.setOnClickListener {
      findViewById<PlayerView>(R.id.videoPlayerView).showController()
      displayVolumeBar()
    }
  }

  private fun displayVolumeBar() {
    // Sets music volume to its current level with FLAG_SHOW_UI, which shows the system volume bar
    // without changing the level.
    val mAudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    mAudioManager.setStreamVolume(
      AudioManager.STREAM_MUSIC,
      mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC),
      AudioManager.FLAG_SHOW_UI
    )
  }

  private fun setPlayPauseClickListener() {
    findViewById<IconView>(R.id.playToggleButton).setOnClickListener {
      findViewById<PlayerView>(R.id.videoPlayerView).showController()
      togglePlayPauseIcon()
    }
  }

  private fun togglePlayPauseIcon() {
    // Emits one event per character of the button text: Play when the character is the play glyph,
    // otherwise Pause. The icon itself changes only through setPlayerState.
    findViewById<IconView>(R.id.playToggleButton).text.map { char ->
      eventsSubject.onNext(
        if (char == FontIcon.PLAY.character) {
          PlayerViewEvent.Play
        } else {
          PlayerViewEvent.Pause
        }
      )
    }
  }

  /**
   * PLAYING hides the progress bar and BUFFERING shows it. PAUSED only swaps the icon, and other
   * states are ignored.
   */
  override fun setPlayerState(state: PlayerState) {
    when (state) {
      PlayerState.PLAYING -> {
        findViewById<IconView>(R.id.playToggleButton).setIcon(FontIcon.PAUSE)
        findViewById<PlayerView>(R.id.videoPlayerView).showController()
        findViewById<ProgressBar>(R.id.videoPlayerProgress).visibility = View.INVISIBLE
      }
      PlayerState.PAUSED -> {
        findViewById<IconView>(R.id.playToggleButton).setIcon(FontIcon.PLAY)
      }
      PlayerState.BUFFERING -> {
        findViewById<ProgressBar>(R.id.videoPlayerProgress).visibility = View.VISIBLE
      }
      PlayerState.TRACK_CHANGED -> {
        findViewById<IconView>(R.id.closedCaptionsButton).isEnabled = true
      }
      else -> {
        // No implementation needed
      }
    }
  }

  override fun enableZoomMode() {
    findViewById<PlayerView>(R.id.videoPlayerView).resizeMode =
      AspectRatioFrameLayout.RESIZE_MODE_ZOOM
    // A layout pass is requested so the new resize mode takes effect.
    findViewById<ConstraintLayout>(R.id.playerViewContainer).requestLayout()
  }

  override fun disableZoomMode() {
    findViewById<PlayerView>(R.id.videoPlayerView).resizeMode =
      AspectRatioFrameLayout.RESIZE_MODE_FIT
    findViewById<ConstraintLayout>(R.id.playerViewContainer).requestLayout()
  }

  override fun isZoomMode(): Boolean {
    // Any resize mode other than zoom counts as not zoomed.
    return findViewById<PlayerView>(R.id.videoPlayerView).resizeMode == AspectRatioFrameLayout.RESIZE_MODE_ZOOM
  }

  override fun setRemainingTime(time: Long) {
    // Times show as -MM:SS, or as -HH:MM:SS once an hour or more remains.
    findViewById<TextView>(R.id.videoRemainingTime).text = formatRemainingTimeToString(time)
  }
}
