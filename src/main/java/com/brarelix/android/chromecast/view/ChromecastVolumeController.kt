/*
 * Combines a seek bar and a speaker icon into one volume control that stays in step with a cast
 * session's volume. Drags on the bar and taps on the icon go through setUpSoundLevel. That sends
 * the level to the session as a fraction of MAX_VOLUME, moves the bar and sets the icon.
 * Volume-change events from the session come back through setViewVolume, which moves the bar to
 * match. setCastSession must run before any drag or tap, because castSession is lateinit.
 * onDestroy clears the subscription that setCastSession adds.
 */
package com.brarelix.android.chromecast.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.brarelix.android.chromecast.ChromecastSession
import com.brarelix.android.chromecast.R
import com.brarelix.android.chromecast.event.CastState
import com.brarelix.android.chromecast.listeners.SeekBarListenerAdapter
import com.brarelix.android.ui.AETNSeekBarLayout
import com.brarelix.android.ui.FontIcon
import com.brarelix.android.ui.IconView
import io.reactivex.disposables.CompositeDisposable

class ChromecastVolumeController @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    private var MIN_VOLUME = 0
    private var MAX_VOLUME = 100
    /**
     * Holds the level saved by mute, which unMute later restores.
     */
    private var currentVolume: Int = MIN_VOLUME
    private var volumeBar: AETNSeekBarLayout = AETNSeekBarLayout(context, null)
    private lateinit var castSession: ChromecastSession
    private val chromecastSubscriptions = CompositeDisposable()

    init {
        init()
    }

    fun setCastSession(castSession: ChromecastSession) {
        this.castSession = castSession
        setViewVolume(castSession.getVolume())
        // The icon is chosen from the bar's rounded position, not the raw session value, so a
        // session volume of 0.004 gives position 0 and shows the mute icon.
        findViewById<IconView>(R.id.volumeIcon).setIcon(getIcon(volumeBar.progress))
        setUpCastListener()
    }

    fun onDestroy() {
        chromecastSubscriptions.clear()
    }

    private fun init() {
        LayoutInflater.from(context).inflate(R.layout.chromecast_volume_controller, this, true)
        initVolumeBar()
        initVolumeIcon()
    }

    private fun initVolumeBar() {
        volumeBar = findViewById(R.id.volume_progress_bar)
        volumeBar.setMax(MAX_VOLUME)
        volumeBar.setOnSeekBarChangeListener(object : SeekBarListenerAdapter() {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // This check keeps changes not made by the user from being sent to the session.
                if (fromUser) {
                    changeSound(progress)
                }
            }
        })
    }

    private fun initVolumeIcon() {
        findViewById<IconView>(R.id.volumeIcon).setOnClickListener {
            when
            {
                // Any non-zero position mutes. For example, at 40 a tap stores 40 and sets 0, and
                // the next tap restores 40.
                volumeBar.progress != MIN_VOLUME -> mute()
                else -> unMute()
            }
        }
    }

    private fun changeSound(progress: Int) {
        val fontIcon = getIcon(progress)
        setUpSoundLevel(progress, fontIcon)
    }

    private fun getIcon(progress: Int) = if (progress == MIN_VOLUME) FontIcon.VOLUME_MUTE else FontIcon.VOLUME_UP

    private fun mute() {
        currentVolume = volumeBar.progress
        setUpSoundLevel(MIN_VOLUME, FontIcon.VOLUME_MUTE)
    }

    // Restores the volume from before muting, or half volume if none was stored
    private fun unMute() {
        currentVolume = if (currentVolume == MIN_VOLUME) MAX_VOLUME / 2 else currentVolume
        setUpSoundLevel(currentVolume, FontIcon.VOLUME_UP)
    }

    private fun setUpSoundLevel(volume: Int, fontIcon: FontIcon) {
        setChromecastVolume(volume)
        findViewById<IconView>(R.id.volumeIcon).setIcon(fontIcon)
    }

    private fun setViewVolume(progress: Double) {
        volumeBar.setDuration(MAX_VOLUME.toLong())
        // Session volume 0.37 gives position 37. The product is rounded, so 0.999 gives 100.
        volumeBar.setPosition(Math.round(progress * MAX_VOLUME))
    }

    private fun setChromecastVolume(progress: Int) {
        // Position 37 is sent as 0.37. The bar is then moved to the same level, with its scale
        // reset to 0–100 first.
        castSession.setVolume(progress.toDouble() / MAX_VOLUME)
        volumeBar.setDuration(MAX_VOLUME.toLong())
        volumeBar.setPosition(progress.toLong())
    }

    private fun setUpCastListener() {
        // Each call adds another subscription to the composite, and all of them are cleared
        // together in onDestroy.
        chromecastSubscriptions.add(castSession.castEvent
                .subscribe({ castEvent ->

                    when(castEvent) {
                        is CastState.VolumeChanged -> {
                            setViewVolume(castSession.getVolume())
                            findViewById<IconView>(R.id.volumeIcon).setIcon(getIcon(volumeBar.progress))
                        }
                        else -> {}
                    }
                }, {
                    // Errors are only printed. Under RxJava the stream then ends, so no later
                    // volume events reach this view.
                    it.printStackTrace()
                }))

    }
}
