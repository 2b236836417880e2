/*
 * Carries an integer width and height as one immutable value with value-based equality.
 */
package com.brarelix.android.core.utils

/**
 * Neither value is range-checked, so zero or negative sizes are accepted.
 */
data class PlaylistItemSize(val width: Int, val height: Int)
