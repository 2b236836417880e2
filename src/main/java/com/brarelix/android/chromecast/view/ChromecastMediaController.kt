/*
 * Builds a media control row from an inflated layout and keeps it enabled only while the attached
 * remote media client is not buffering. Construction inflates the layout, creates the icon
 * drawables, puts them on the image views and then disables the controls. attachRemoteMediaClient
 * recomputes the enabled state on every status update through a listener. The overridden
 * setEnabled recolors the play/pause and rewind icons and switches their clickability, so every
 * enabled change goes through it.
 */
package com.brarelix.android.chromecast.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.brarelix.android.chromecast.R
import com.brarelix.android.chromecast.listeners.RemoteMediaClientListenerAdapter
import com.brarelix.android.ui.FontIcon
import com.brarelix.android.ui.IconDrawable
import com.brarelix.android.ui.IconView
import com.brarelix.android.ui.utils.IconProperties
import com.google.android.gms.cast.framework.media.RemoteMediaClient

/**
 * A View with buttons for Play / Pause, Rewind and closed captions.
 */
class ChromecastMediaController : ConstraintLayout {

    lateinit var playIconDrawable: IconDrawable
    lateinit var pauseIconDrawable: IconDrawable
    lateinit var rewindIconDrawable: IconDrawable
    private lateinit var remoteClientListener: RemoteMediaClientListenerAdapter
    lateinit var parentContainer: LinearLayout

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        // Inflation must happen first, because every later findViewById call looks up children of
        // this layout.
        LayoutInflater.from(context).inflate(R.layout.chromecast_media_controller, this, true)
        parentContainer = findViewById(R.id.container)

        // The drawables must exist before the image views use them, since the properties are
        // lateinit and reading them earlier throws.
        initIconDrawables()
        initImageViews()

        // This goes through the overridden setEnabled, so the controls start with the disabled
        // color and are not clickable until a client is attached.
        isEnabled = false
    }

    fun attachRemoteMediaClient(remoteMediaClient: RemoteMediaClient) {
        isEnabled = !remoteMediaClient.isBuffering
        remoteClientListener = object : RemoteMediaClientListenerAdapter() {
            override fun onStatusUpdated() {
                isEnabled = !remoteMediaClient.isBuffering
            }
        }
        remoteMediaClient.addListener(remoteClientListener)
    }

    fun detachRemoteMediaClient(remoteMediaClient: RemoteMediaClient) {
        // Call this only after attachRemoteMediaClient; otherwise the lateinit listener is unset
        // and reading it throws.
        remoteMediaClient.removeListener(remoteClientListener)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        val color = when (enabled) {
            true -> ContextCompat.getColor(context, R.color.icon_enabled)
            false -> ContextCompat.getColor(context, R.color.icon_disabled)
        }

        changeControlsColor(color)
        changeControlsMode(enabled)
    }

    private fun changeControlsColor(@ColorInt color: Int) {
        findViewById<ImageView>(R.id.playPauseImageView).setColorFilter(color)
        findViewById<ImageView>(R.id.rewindImageView).setColorFilter(color)
    }

    private fun changeControlsMode(clickable: Boolean) {
        findViewById<ImageView>(R.id.playPauseImageView).isClickable = clickable
        findViewById<ImageView>(R.id.rewindImageView).isClickable = clickable
        // The closed caption view is switched through isEnabled instead of isClickable, unlike the
        // two image views.
        findViewById<IconView>(R.id.closedCaptionView).isEnabled = clickable
    }

    private fun initImageViews() {
        initPlayImageView()
        initRewindImageView()
    }

    private fun initPlayImageView() {
        // The play/pause view starts with the pause icon; the play drawable is only created here
        // and exposed publicly.
        findViewById<ImageView>(R.id.playPauseImageView).setImageDrawable(pauseIconDrawable)
    }

    private fun initRewindImageView() {
        findViewById<ImageView>(R.id.rewindImageView).setImageDrawable(rewindIconDrawable)
    }

    private fun initIconDrawables() {
        playIconDrawable =
            createIconDrawable(FontIcon.PLAY, R.dimen.media_controller_play_pause_icon_font_size)
        pauseIconDrawable =
            createIconDrawable(FontIcon.PAUSE, R.dimen.media_controller_play_pause_icon_font_size)
        rewindIconDrawable =
            createIconDrawable(FontIcon.REWIND_10, R.dimen.media_controller_rewind_icon_font_size)
    }

    private fun createIconDrawable(fontIcon: FontIcon, resFontSizeId: Int): IconDrawable {
        // The font icon's string form becomes the drawable's text, drawn at the size read in
        // pixels from the given dimension resource.
        val iconText = fontIcon.toString()
        val iconSize = context.resources.getDimension(resFontSizeId)
        val iconProperties = IconProperties(iconText, iconSize)
        return IconDrawable(context, iconProperties)
    }
}
