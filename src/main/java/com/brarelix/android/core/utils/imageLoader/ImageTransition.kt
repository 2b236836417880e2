package com.brarelix.android.core.utils.imageLoader

/**
 * This enum brings the use of various transition animations across the app.
 */
enum class ImageTransition {
    /**
     * GlideImageLoader maps CROSS_FADE to Glide's drawable cross-fade.
     */
    CROSS_FADE
}
