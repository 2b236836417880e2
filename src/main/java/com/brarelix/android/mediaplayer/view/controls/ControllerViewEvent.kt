package com.brarelix.android.mediaplayer.view.controls

/**
 * Alpha runs from 0 to 1; show and hide animations last 400 ms each.
 */
private const val ALPHA_MAX: Float = 1f
private const val ALPHA_MIN: Float = 0f
private const val HIDE_ANIMATION_DURATION: Long = 400
private const val SHOW_ANIMATION_DURATION: Long = 400

/**
 * The playback controller was shown or hidden: the views that follow it animate to [alpha] over
 * [duration] milliseconds.
 */
sealed class ControllerViewEvent(val alpha: Float, val duration: Long) {
    class Show : ControllerViewEvent(ALPHA_MAX, SHOW_ANIMATION_DURATION)

    class Hide : ControllerViewEvent(ALPHA_MIN, HIDE_ANIMATION_DURATION)
}
