package com.brarelix.android.core.utils.imageLoader

import android.content.Context

/**
 * This abstract class brings the use of various image transformations across the app.
 */
sealed class ImageTransformation {

    /**
     * None clears earlier transforms. RoundedCorners.radius is a dimension resource id, not
     * pixels.
     */
    object None : ImageTransformation()

    /**
     * A transform model class for rounded corners.
     */
    class RoundedCorners(val context: Context, val radius: Int): ImageTransformation()
}
