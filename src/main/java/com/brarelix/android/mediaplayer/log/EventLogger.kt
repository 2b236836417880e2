/*
 * Writes player state changes to the ExoPlayer log at debug level and errors at error level. Each
 * track change prints a bracketed block with one line per track of every renderer the selector
 * mapped, marking selected tracks with [X] and the others with [ ].
 */
package com.brarelix.android.mediaplayer.log

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.util.Log

/**
 * Logs the player's state changes, errors and, per renderer, the tracks that [trackSelector]
 * mapped and selected. Added to the player by [com.brarelix.android.mediaplayer.AETNVideoPlayer.enableLogs].
 */
class EventLogger(private val trackSelector: MappingTrackSelector) : Player.EventListener {

    private val TAG = "EventLogger"

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        Log.d(TAG, "state [playWhenReady=$playWhenReady, ${stateName(playbackState)}]")
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        Log.e(TAG, "playerFailed", error)
    }

    override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
        // Before the selector has mapped any tracks this is null, and nothing is logged.
        val mappedTrackInfo = trackSelector.currentMappedTrackInfo ?: return
        Log.d(TAG, "tracks [")
        for (renderer in 0 until mappedTrackInfo.rendererCount) {
            // Selections are indexed by renderer, like the mapped info; a renderer without a
            // selection yields null, so none of its tracks is marked.
            val selection = trackSelections.get(renderer)
            val groups = mappedTrackInfo.getTrackGroups(renderer)
            for (group in 0 until groups.length) {
                for (track in 0 until groups.get(group).length) {
                    val format = groups.get(group).getFormat(track)
                    // A track is marked only when the renderer's selection uses this very group
                    // and contains the track index; indexOf gives -1 otherwise.
                    val selected = selection != null && selection.trackGroup == groups.get(group) &&
                            selection.indexOf(track) != -1
                    Log.d(TAG, "  renderer $renderer ${if (selected) "[X]" else "[ ]"} ${Format.toLogString(format)}")
                }
            }
        }
        Log.d(TAG, "]")
    }

    /**
     * Maps the player's state constants to names; any other value prints as "?".
     */
    private fun stateName(state: Int) = when (state) {
        Player.STATE_BUFFERING -> "BUFFERING"
        Player.STATE_ENDED -> "ENDED"
        Player.STATE_IDLE -> "IDLE"
        Player.STATE_READY -> "READY"
        else -> "?"
    }
}
