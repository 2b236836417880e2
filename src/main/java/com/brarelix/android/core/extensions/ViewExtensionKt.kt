package com.brarelix.android.core.extensions

import android.view.View

fun View.makeVisible() {
    visibility = View.VISIBLE
}

/**
 * GONE also frees the view's layout space, unlike INVISIBLE.
 */
fun View.makeGone() {
    visibility = View.GONE
}
