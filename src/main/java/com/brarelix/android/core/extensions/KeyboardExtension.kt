package com.brarelix.android.core.extensions

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Hides the soft keyboard that is open for this view's window.
 */
fun View.hideSoftInputKeyboard() {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Hides the soft keyboard of this activity's window.
 */
fun Activity.hideSoftInputKeyboard() {
    window.decorView.hideSoftInputKeyboard()
}
