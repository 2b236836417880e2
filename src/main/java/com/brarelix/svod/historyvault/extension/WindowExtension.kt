/*
 * Makes the activity's status bar transparent and lets the layout extend beneath it, on API 21 and
 * above.
 */
package com.brarelix.svod.historyvault.extension

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View

fun Activity.setTransparentStatusBar() {
    if (Build.VERSION.SDK_INT >= 21) {
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }
}
