/*
 * Truncates with an ellipsis: ten characters with length 5 give five characters plus "...", while
 * null leaves the text unchanged.
 */
package com.brarelix.android.core.extensions

import android.widget.TextView

fun TextView.setText(text: String?, length: Int) {
    text ?: return
    val finalText = if (text.length > length) text.slice(0 until length) + ELLIPSIZE else text
    setText(finalText)
}

private const val ELLIPSIZE = "..."
