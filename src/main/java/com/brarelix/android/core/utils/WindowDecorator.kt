/*
 * Sets a window's system UI flags to layout-stable alone, replacing any flags already set.
 */
package com.brarelix.android.core.utils

import android.view.View
import android.view.Window

fun setLayoutStable(window: Window) {
    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
}
