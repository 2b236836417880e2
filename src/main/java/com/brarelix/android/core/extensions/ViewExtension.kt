/*
 * Shortcuts that set a view's visibility to visible or gone.
 */
package com.brarelix.android.core.extensions

import android.view.View

fun View.makeVisible() {
    visibility = View.VISIBLE
}

fun View.makeGone() {
    visibility = View.GONE
}
