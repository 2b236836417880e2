package com.brarelix.android.mediaplayer

import com.brarelix.android.mediaplayer.qos.MediaMelonVideoInfo
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

/**
 * The video player the screens drive: prepares a stream, plays, pauses and seeks it, and reports
 * its [PlayerState]s. Times are in milliseconds unless a unit is given.
 */
interface AETNVideoPlayer {
    val events: Flowable<PlayerState>

    /**
     * Milliseconds left to the end of the current video, never below 0.
     */
    val remainingTime: Long

    val closedCaptionsEnabled: Boolean

    fun enableLogs()

    fun prepare(uriString: String, videoInfo: MediaMelonVideoInfo)

    fun play()

    /**
     * Seeks to [startPosition] (milliseconds) and plays.
     */
    fun play(startPosition: Long)

    fun pause()

    fun seekTo(position: Long)

    fun release()

    fun getCurrentProgress(unit: TimeUnit = TimeUnit.MILLISECONDS): Long

    fun getCurrentDuration(unit: TimeUnit = TimeUnit.MILLISECONDS): Long

    fun getWatchedTime(unit: TimeUnit = TimeUnit.MILLISECONDS): Long

    fun enableZoomMode()

    fun disableZoomMode()

    fun isZoomMode(): Boolean
}
