/*
 * Animates the toolbar with each controller event and keeps the last one. On any orientation
 * change it replays that event, which starts as Show, and then sets the title's visibility for the
 * new orientation. setView must be called before any other method, because the toolbar is lateinit
 * and is used by all of them.
 */
package com.brarelix.svod.historyvault.video.view.animation

import android.content.res.Configuration
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.brarelix.android.mediaplayer.animation.animate
import com.brarelix.android.mediaplayer.view.controls.ControllerViewEvent
import com.brarelix.svod.historyvault.R

class ToolbarAnimator {

    private lateinit var toolbar: Toolbar
    private var event: ControllerViewEvent = ControllerViewEvent.Show()

    fun setView(toolbar: Toolbar) {
        this.toolbar = toolbar
    }

    fun animate(event: ControllerViewEvent) {
        this.event = event
        toolbar.animate(event)
    }

    fun orientationChanged(orientation: Int) {
        // Unlike DetailsAnimator, this replays the stored event for every orientation, not only
        // portrait, before the title visibility is updated.
        toolbar.animate(event)
        changeTitleOnOrientationChanged(orientation)
    }

    /**
     * Finds the title through the toolbar's own view tree, so R.id.videoPlayerTitle must be a
     * TextView inside the toolbar.
     */
    private fun changeTitleOnOrientationChanged(orientation: Int) {
        when (orientation) {
            // The toolbar title shows only in landscape. In portrait it is INVISIBLE and keeps
            // its space. Other orientation values leave it unchanged.
            Configuration.ORIENTATION_PORTRAIT ->
                toolbar.findViewById<TextView>(R.id.videoPlayerTitle).visibility = View.INVISIBLE
            Configuration.ORIENTATION_LANDSCAPE ->
                toolbar.findViewById<TextView>(R.id.videoPlayerTitle).visibility = View.VISIBLE
        }
    }
}
