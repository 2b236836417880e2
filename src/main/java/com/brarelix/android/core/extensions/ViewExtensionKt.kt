/*
 * Switches a view between VISIBLE and GONE; unlike INVISIBLE, GONE also frees the view's layout
 * space.
 */
package com.brarelix.android.core.extensions

import android.view.View

@Deprecated("ViewExtension.kt declares the one in use", level = DeprecationLevel.HIDDEN)
fun View.makeVisible() {
    visibility = View.VISIBLE
}

@Deprecated("ViewExtension.kt declares the one in use", level = DeprecationLevel.HIDDEN)
fun View.makeGone() {
    visibility = View.GONE
}
