/*
 * Fades a view toward the event's alpha over the event's duration. A Show makes the view visible
 * before the fade starts, and a Hide makes it invisible after the fade ends; the second overload
 * runs the caller's block at those same points instead.
 */
package com.brarelix.android.mediaplayer.animation

import android.view.View
import com.brarelix.android.mediaplayer.view.controls.ControllerViewEvent

fun View.animate(event: ControllerViewEvent) {
    this.animate()
        .setDuration(event.duration)
        .apply {
            when (event) {
                is ControllerViewEvent.Show -> withStartAction {
                    // The labelled receiver is needed because inside apply, this is the
                    // ViewPropertyAnimator and not the view.
                    this@animate.visibility = View.VISIBLE
                }
                is ControllerViewEvent.Hide -> withEndAction {
                    this@animate.visibility = View.INVISIBLE
                }
            }
        }
        .alpha(event.alpha)
        .start()
}
fun View.animate(event: ControllerViewEvent, body: () -> Unit) {
    this.animate()
        .setDuration(event.duration)
        .apply {
            when (event) {
                is ControllerViewEvent.Show -> withStartAction {
                    body()
                }
                is ControllerViewEvent.Hide -> withEndAction {
                    body()
                }
            }
        }
        .alpha(event.alpha)
        .start()
}
