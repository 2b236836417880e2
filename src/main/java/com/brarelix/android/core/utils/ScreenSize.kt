package com.brarelix.android.core.utils

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics

/**
 * Width of the display in pixels.
 */
fun Context.getScreenWidth(): Int = resources.displayMetrics.widthPixels

/**
 * Width of the display in dp, e.g. 1080 px at density 3.0 gives 360 dp.
 */
fun Context.getScreenWidthDp(): Float = resources.displayMetrics.run { widthPixels / density }

/**
 * Height of the activity's display in pixels.
 */
fun getScreenHeight(activity: Activity): Int {
    val metrics = DisplayMetrics()
    activity.windowManager.defaultDisplay.getMetrics(metrics)
    return metrics.heightPixels
}
