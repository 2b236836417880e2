package com.brarelix.android.core.utils.imageLoader.glide

/**
 * This abstract class brings the use of various effects to be placed in an image.
 */
sealed class Effect {

    /**
     * Apply a basic gradient
     */
    object Gradient: Effect()
}
