/*
 * Turns ExoPlayer listener callbacks into PlayerState values pushed onto a shared PublishSubject,
 * so subscribers see track changes, errors and playback transitions as one stream. A
 * PublishSubject delivers only to observers subscribed at the time, so states emitted before
 * subscribing are not replayed.
 */
package com.brarelix.android.mediaplayer.delegate

import com.brarelix.android.mediaplayer.PlayerState
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import io.reactivex.subjects.PublishSubject

class AETNPlayerEventsDelegate(private val playerState: PublishSubject<PlayerState> )
    : Player.EventListener {


    override fun onTracksChanged(
        trackGroups: TrackGroupArray,
        trackSelections: TrackSelectionArray
    ) {
        playerState.onNext(PlayerState.TRACK_CHANGED)
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        playerState.onNext(PlayerState.ERROR)
    }

    override fun onPlayerStateChanged(
        playWhenReady: Boolean,
        playbackState: Int
    ) {
        // STATE_IDLE and any other value match no branch, so nothing is emitted for them.
        when (playbackState) {
            Player.STATE_ENDED -> {
                playerState.onNext(PlayerState.FINISHED)
            }

            Player.STATE_READY -> {
                // READY alone does not mean playing: it emits PLAYING when playWhenReady is true,
                // otherwise PAUSED.
                when {
                    playWhenReady -> {
                        playerState.onNext(PlayerState.PLAYING)
                    }
                    else -> {
                        playerState.onNext(PlayerState.PAUSED)
                    }
                }
            }
            Player.STATE_BUFFERING -> {
                playerState.onNext(PlayerState.BUFFERING)
            }
        }
    }
}
