/*
 * Defines dp breakpoints of 320, 768 and 1024 for classifying screen widths.
 */
package com.brarelix.android.core.utils

enum class ScreenWidth(val width: Float) {

    SMALL(320f),
    MEDIUM(768f),
    BIG(1024f)

}
