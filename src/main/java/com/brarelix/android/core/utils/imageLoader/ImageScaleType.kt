package com.brarelix.android.core.utils.imageLoader

/**
 * This enum brings the use of various image scaling methods across the app.
 */
enum class ImageScaleType {
    /**
     * Each value maps to the Glide scaling transform of the same name.
     */
    CENTER_CROP, CENTER_INSIDE, FIT_CENTER
}
