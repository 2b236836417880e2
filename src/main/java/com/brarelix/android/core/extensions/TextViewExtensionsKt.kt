package com.brarelix.android.core.extensions

import android.widget.TextView

private const val ELLIPSIZE = "..."

/**
 * Null text leaves the current text unchanged.
 */
fun TextView.setText(text: String?, length: Int) {
    text?.let {
        setText(
            if (it.length > length) {
                // slice is inclusive: length 5 keeps six characters, then adds "...".
                it.slice(0..length) + ELLIPSIZE
            } else {
                it
            }
        )
    }
}
