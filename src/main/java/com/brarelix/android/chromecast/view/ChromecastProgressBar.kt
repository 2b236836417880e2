/*
 * Shows the remote media's playback position on a seek bar, along with the remaining time as text.
 * attachRemoteMediaClient stores the client and binds the views, and the seek bar and text first
 * take the full stream duration. After that, a progress listener called at the UPDATE_TIME_IN_MS
 * interval updates the position, duration and remaining time. detachRemoteMediaClient removes that
 * listener and needs a prior attach, since the listener is lateinit.
 */
package com.brarelix.android.chromecast.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brarelix.android.chromecast.R
import com.brarelix.android.core.util.DurationFormatter
import com.brarelix.android.ui.AETNSeekBarLayout
import com.google.android.gms.cast.framework.media.RemoteMediaClient

/**
 * Prefixes the formatted time with a minus sign, so it reads as time left.
 */
private const val REMAINING_TIME_FORMAT = "-%s"

/**
 * This interval is passed to addProgressListener, so progress callbacks arrive about once per
 * second.
 */
private const val UPDATE_TIME_IN_MS = 1000L

/**
 * A Progress Bar that represents the current progress of the remote media.
 */
class ChromecastProgressBar : ConstraintLayout {

    private lateinit var durationTextView: TextView
    private lateinit var seekBarLayout: AETNSeekBarLayout
    private lateinit var progressListener: RemoteMediaClient.ProgressListener
    private lateinit var remoteMediaClient: RemoteMediaClient

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        LayoutInflater.from(context).inflate(R.layout.chromecast_progress_bar, this, true)

        durationTextView = findViewById(R.id.duration_text_view)
        seekBarLayout = findViewById(R.id.video_progress_bar)
    }

    fun attachRemoteMediaClient(remoteMediaClient: RemoteMediaClient) {
        this.remoteMediaClient = remoteMediaClient
        bindProgressBar()
    }

    fun detachRemoteMediaClient(remoteMediaClient: RemoteMediaClient) {
        remoteMediaClient.removeProgressListener(progressListener)
    }

    fun getSeekBar(): SeekBar = seekBarLayout.getSeekBar()

    private fun bindProgressBar() {
        seekBarLayout.setDuration(remoteMediaClient.streamDuration)
        // Before any progress arrives, the remaining time shown is the whole stream duration.
        durationTextView.text = String.format(
            REMAINING_TIME_FORMAT,
            DurationFormatter.formattedProgressText(remoteMediaClient.streamDuration)
        )

        // Returning false lets the seek bar still handle the touch; before that, the duration is
        // refreshed from the client and the current progress is passed back as the position.
        seekBarLayout.getSeekBar().setOnTouchListener { _, _ ->
            seekBarLayout.setDuration(remoteMediaClient.streamDuration)
            seekBarLayout.setPosition(seekBarLayout.progress.toLong())
            false
        }

        progressListener = RemoteMediaClient.ProgressListener { progressMs, durationMs ->
            seekBarLayout.setDuration(durationMs)
            seekBarLayout.setPosition(progressMs)
            // For example, 30000 ms played of a 90000 ms stream leaves 60000 ms, shown with a
            // leading minus sign.
            val remainingTime = durationMs - progressMs
            durationTextView.text = String.format(
                REMAINING_TIME_FORMAT,
                DurationFormatter.formattedProgressText(remainingTime)
            )
        }

        progressListener.let {
            remoteMediaClient.addProgressListener(
                it,
                UPDATE_TIME_IN_MS
            )
        }
    }
}
