/*
 * Supplies the current thumb position that DurationBox centers its box and text on.
 */
package com.brarelix.android.ui

import android.graphics.PointF

interface SeekBarDelegate {
    fun getThumbCoordinate(): PointF
}
