/*
 * Immutable icon description: text, size, size unit (default sp) and color (default white).
 */
package com.brarelix.android.ui.utils

import android.graphics.Color
import android.util.TypedValue

data class IconProperties(
    val text: String,
    val size: Float,
    val unit: Int = TypedValue.COMPLEX_UNIT_SP,
    val color: Int = Color.WHITE
)
