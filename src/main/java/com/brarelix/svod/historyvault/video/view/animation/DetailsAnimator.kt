/*
 * Animates the details view with each controller event and remembers the last one. On a change to
 * portrait it replays that event, starting from Show, and other orientations do nothing. setView
 * must be called first.
 */
package com.brarelix.svod.historyvault.video.view.animation

import android.content.res.Configuration
import com.brarelix.android.mediaplayer.animation.animate
import com.brarelix.android.mediaplayer.view.controls.ControllerViewEvent
import com.brarelix.svod.historyvault.video.view.VideoDetailsView

class DetailsAnimator {

    private lateinit var detailsView: VideoDetailsView
    private var event: ControllerViewEvent = ControllerViewEvent.Show()

    fun setView(toolbar: VideoDetailsView) {
        detailsView = toolbar
    }

    fun animate(event: ControllerViewEvent) {
        this.event = event
        detailsView.animate(event)
    }

    fun orientationChanged(orientation: Int) {
        when (orientation) {
            Configuration.ORIENTATION_PORTRAIT -> detailsView.animate(event)
        }
    }
}
