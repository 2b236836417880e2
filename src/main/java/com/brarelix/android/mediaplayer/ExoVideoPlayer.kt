/*
 * Wraps a SimpleExoPlayer behind AETNVideoPlayer, turning view taps into play, pause and caption
 * toggles and sending player states back to the view. Player callbacks reach playerState through a
 * delegate, and events exposes that subject as a shared Flowable. prepare sets the lateinit
 * progress subscription that the FINISHED handler removes. While playing, a one-second timer
 * pushes remaining time into a subject that feeds both the view's countdown and the show and hide
 * up-next states. Timers for the current play are cleared on pause, and lifetime subscriptions are
 * cleared on release.
 */
package com.brarelix.android.mediaplayer

import com.brarelix.android.mediaplayer.delegate.AETNPlayerEventsDelegate
import com.brarelix.android.mediaplayer.log.EventLogger
import com.brarelix.android.mediaplayer.qos.MediaMelonVideoInfo
import com.brarelix.android.mediaplayer.qos.MediaMelonWrapper
import com.brarelix.android.mediaplayer.source.SourceBuilder
import com.brarelix.android.mediaplayer.subtitles.ClosedCaptionToggle
import com.brarelix.android.mediaplayer.view.AETNVideoPlayerView
import com.brarelix.android.mediaplayer.view.PlayerViewEvent
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import kotlin.ranges.IntRange

class ExoVideoPlayer(
    private val videoPlayer: SimpleExoPlayer,
    private val videoPlayerView: AETNVideoPlayerView,
    private val sourceBuilder: SourceBuilder,
    private val eventLogger: EventLogger,
    private val closedCaptionToggle: ClosedCaptionToggle,
    private val mediaMelon: MediaMelonWrapper
) : AETNVideoPlayer {

    /**
     * Carries the states the delegate pushes plus SHOW_UP_NEXT and HIDE_UP_NEXT sent from here; as
     * a PublishSubject it gives late subscribers no earlier states.
     */
    private val playerState = PublishSubject.create<PlayerState>()
    /**
     * Remaining time in milliseconds, sent only while the interval timer runs.
     */
    private val remainingTimeSubject = PublishSubject.create<Long>()

    private val videoPlayerSubscriptions = CompositeDisposable()
    /**
     * Holds only the timers for the current play, so pause and the next play can drop them without
     * touching the lifetime subscriptions.
     */
    private val remainingTimeSubscriptions = CompositeDisposable()

    /**
     * Remaining milliseconds for which up-next is shown, from 1 to 30000 inclusive; 0, the clamped
     * value at the end or with unknown duration, falls outside.
     */
    private val upNextVisibilityRange = IntRange(1, 30 * 1000)

    /**
     * Counted in seconds-sized ticks, not milliseconds, which is why getWatchedTime converts from
     * SECONDS.
     */
    private var watchedTime: Long = 0
    private lateinit var subscribePlayingProgress: Disposable

    init {
        videoPlayerSubscriptions.add(subscribePlayerViewEvents())
        videoPlayerSubscriptions.add(subscribePlayerEvents())
        videoPlayerSubscriptions.add(subscribeUpNextEvents())
    }

    private fun subscribePlayerViewEvents() = videoPlayerView.events
        .subscribe(
            { playerViewEvent ->
                when (playerViewEvent) {
                    PlayerViewEvent.Play -> play()
                    PlayerViewEvent.Pause -> pause()
                    PlayerViewEvent.ToggleClosedCaptions -> toggleClosedCaptions()
                }
            },
            Throwable::printStackTrace
        )

    /**
     * The delegate writes into playerState, and `.let { events }` drops it to subscribe to the
     * shared stream instead.
     */
    private fun subscribePlayerEvents() = AETNPlayerEventsDelegate(playerState)
        .also { delegate -> videoPlayer.addListener(delegate as Player.EventListener) }
        .let { events }
        .subscribe(
            {
                when (it) {
                    PlayerState.BUFFERING -> videoPlayerView.setPlayerState(PlayerState.BUFFERING)
                    PlayerState.TRACK_CHANGED -> videoPlayerView.setPlayerState(PlayerState.TRACK_CHANGED)
                    PlayerState.PLAYING -> videoPlayerView.setPlayerState(PlayerState.PLAYING)
                    // Ends the quality session; remove also disposes the progress subscription, so
                    // watchedTime stops changing.
                    PlayerState.FINISHED -> {
                        mediaMelon.onRelease()
                        videoPlayerSubscriptions.remove(subscribePlayingProgress)
                    }
                    else -> Unit
                }
            },
            Throwable::printStackTrace
        )

    private fun toggleClosedCaptions() = closedCaptionToggle.toggle()

    override fun enableLogs() = videoPlayer.addListener(eventLogger as Player.EventListener)

    /**
     * The quality session and progress counter start before the source is built and handed to the
     * player.
     */
    override fun prepare(uriString: String, videoInfo: MediaMelonVideoInfo) {
        mediaMelon.initializeSession(videoPlayer, uriString, videoInfo)

        subscribePlayingProgress = subscribePlayingProgress()
        videoPlayerSubscriptions.add(subscribePlayingProgress)

        val content = sourceBuilder.buildContent(uriString)

        videoPlayer.prepare(content.source)
        // Captions start hidden for each newly prepared source.
        closedCaptionToggle.hide()
    }

    override fun play() {
        startPlaying()
    }

    override fun play(startPosition: Long) {
        // Seeks first so the play starts at startPosition rather than the old position.
        seekTo(startPosition)
        startPlaying()
    }

    private fun startPlaying() {
        mediaMelon.onPlay()
        videoPlayer.playWhenReady = true
        // Clearing first keeps repeated play calls from stacking duplicate timers.
        remainingTimeSubscriptions.clear()
        remainingTimeSubscriptions.add(subscribeRemainingTimeInterval())
        remainingTimeSubscriptions.add(subscribeRemainingTimeUpdate())
    }

    private fun subscribeRemainingTimeUpdate() = remainingTimeSubject
        .subscribe(
            { videoPlayerView.setRemainingTime(it) },
            Throwable::printStackTrace
        )

    /**
     * distinctUntilChanged sends one state per crossing: with remaining 45000, 29000, 28000 and 0,
     * the output is false, then SHOW_UP_NEXT, nothing, then HIDE_UP_NEXT.
     */
    private fun subscribeUpNextEvents() =
        remainingTimeSubject
            .map { it in upNextVisibilityRange }
            .distinctUntilChanged()
            .subscribe(
                {
                    if (it) playerState.onNext(PlayerState.SHOW_UP_NEXT)
                    else playerState.onNext(PlayerState.HIDE_UP_NEXT)
                },
                Throwable::printStackTrace
            )

    /**
     * The first value comes one interval after play; mapping on the main thread makes
     * remainingTime read the player there.
     */
    private fun subscribeRemainingTimeInterval() = Observable
        .interval(REMAINING_TIME_UPDATES_INTERVAL, TimeUnit.SECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .map { remainingTime }
        .subscribe(
            {
                remainingTimeSubject.onNext(it)
            },
            Throwable::printStackTrace
        )

    /**
     * Nothing comes out until a tick and a state have both arrived; after that, each tick or new
     * state counts one while the latest state is PLAYING. scan emits its seed 0 first, so PLAYING
     * plus three ticks gives 0, then 1, 2, 3.
     */
    private fun subscribePlayingProgress() = Flowable.combineLatest(
        Flowable.interval(PLAYING_PROGRESS_UPDATES_INTERVAL, TimeUnit.SECONDS),
        events.filter { it != PlayerState.SHOW_UP_NEXT && it != PlayerState.HIDE_UP_NEXT },
        BiFunction { _: Long, player: PlayerState -> player == PlayerState.PLAYING }
    )
        .filter { it }
        .scan(0) { acc, _ -> acc + 1 }
        .subscribe(
            {
                watchedTime = it.toLong()
            },
            Throwable::printStackTrace
        )

    override fun pause() {
        videoPlayer.playWhenReady = false
        // Stopping the timers freezes the countdown and the up-next checks until play is called
        // again.
        remainingTimeSubscriptions.clear()
        videoPlayerView.setPlayerState(PlayerState.PAUSED)
    }

    override fun seekTo(position: Long) {
        videoPlayer.seekTo(videoPlayer.currentWindowIndex, position)
    }

    override fun release() {
        mediaMelon.onRelease()
        // The session ends before the player is released, and the subscriptions are cleared
        // afterwards.
        videoPlayer.release()
        remainingTimeSubscriptions.clear()
        videoPlayerSubscriptions.clear()
    }

    override fun getCurrentProgress(unit: TimeUnit) =
        unit.convert(videoPlayer.currentPosition, TimeUnit.MILLISECONDS)

    override fun getCurrentDuration(unit: TimeUnit) =
        if (videoPlayer.duration < 0) 0L else unit.convert(videoPlayer.duration, TimeUnit.MILLISECONDS)

    override fun getWatchedTime(unit: TimeUnit) = unit.convert(watchedTime, TimeUnit.SECONDS)

    override val remainingTime: Long
        get() {
            val remainingTime =
                getCurrentDuration(TimeUnit.MILLISECONDS) - getCurrentProgress(TimeUnit.MILLISECONDS)
            // Clamps overshoot: with duration 0, unknown, and progress 5000, the difference is
            // -5000 and 0 is returned.
            return if (remainingTime < 0) 0 else remainingTime
        }

    override fun enableZoomMode() {
        videoPlayerView.enableZoomMode()
    }

    override fun disableZoomMode() {
        videoPlayerView.disableZoomMode()
    }

    override fun isZoomMode(): Boolean {
        return videoPlayerView.isZoomMode()
    }

    override val events: Flowable<PlayerState>
        get() = playerState.toFlowable(BackpressureStrategy.BUFFER).share()

    override val closedCaptionsEnabled: Boolean
        get() = closedCaptionToggle.isEnabled

}
