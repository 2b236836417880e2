/*
 * Sets a TextView's text, cut to at most length characters plus an ellipsis; null text leaves the
 * view unchanged.
 */
package com.brarelix.android.core.extensions

import android.widget.TextView

private const val ELLIPSIZE = "..."

@Deprecated("TextViewExtensions.kt declares the one in use", level = DeprecationLevel.HIDDEN)
fun TextView.setText(text: String?, length: Int) {
    text?.let {
        // Text of exactly length characters is kept whole, because only longer text is cut.
        setText(
            if (it.length > length) {
                // length 5 keeps five characters, then adds "...".
                it.slice(0 until length) + ELLIPSIZE
            } else {
                it
            }
        )
    }
}
