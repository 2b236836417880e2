/*
 * Inflates the mini controller's media-control layout and builds play and pause icon drawables at
 * the same font size. The drawables are public lateinit fields set during construction, so callers
 * can read them as soon as the view exists.
 */
package com.brarelix.android.chromecast.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.brarelix.android.chromecast.R
import com.brarelix.android.ui.FontIcon
import com.brarelix.android.ui.IconDrawable
import com.brarelix.android.ui.utils.IconProperties

class MiniControllerMediaControls @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    lateinit var playIconDrawable: IconDrawable
    lateinit var pauseIconDrawable: IconDrawable

    init {
        init()
    }

    private fun init() {
        LayoutInflater.from(context).inflate(R.layout.mini_controller_media_controlls, this, true)
        initIconDrawables()
    }

    private fun initIconDrawables() {
        playIconDrawable = createIconDrawable(FontIcon.PLAY, R.dimen.mini_controller_play_pause_icon_font_size)
        pauseIconDrawable = createIconDrawable(FontIcon.PAUSE, R.dimen.mini_controller_play_pause_icon_font_size)
    }

    private fun createIconDrawable(fontIcon: FontIcon, resFontSizeId: Int): IconDrawable {
        // getDimension returns the size in pixels for the current display. The icon is passed by
        // its string form.
        val iconProperties = IconProperties(fontIcon.toString(), context.resources.getDimension(resFontSizeId))
        return IconDrawable(context, iconProperties)
    }
}
