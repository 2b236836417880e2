package com.brarelix.android.mediaplayer.view.controls

/**
 * Alpha runs from 0 to 1; show and hide animations last 400 ms each.
 */
private const val ALPHA_MAX: Float = 1f
private const val ALPHA_MIN: Float = 0f
private const val HIDE_ANIMATION_DURATION: Long = 400
private const val SHOW_ANIMATION_DURATION: Long = 400
