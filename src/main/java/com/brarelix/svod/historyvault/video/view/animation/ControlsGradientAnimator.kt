/*
 * Passes controller show and hide events to a gradient view unless the up-next state is active.
 * show() makes the gradient visible and blocks later events until hide() clears the flag. setView
 * must be called first, because the view is lateinit.
 */
package com.brarelix.svod.historyvault.video.view.animation

import android.view.View
import com.brarelix.android.mediaplayer.animation.animate
import com.brarelix.android.mediaplayer.view.controls.ControllerViewEvent

class ControlsGradientAnimator {

    private var upNextShown: Boolean = false
    private lateinit var controlsGradient: View

    fun setView(controlsGradient: View) {
        this.controlsGradient = controlsGradient
    }

    fun animate(event: ControllerViewEvent) {
        if (!upNextShown) {
            controlsGradient.animate(event)
        }
    }

    fun show() {
        controlsGradient.animate(ControllerViewEvent.Show())
        upNextShown = true
    }

    fun hide() {
        upNextShown = false
    }
}
