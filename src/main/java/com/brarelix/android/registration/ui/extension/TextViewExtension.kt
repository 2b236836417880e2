/*
 * Sets a TextView's text with the part before the first separator scaled by proportion; null text
 * leaves the view unchanged.
 */
package com.brarelix.android.registration.ui.extension

import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.widget.TextView

fun TextView.setRelativeSizeSpanText(text: String?, separator: Char, proportion: Float) {
    text?.let {
        // For "12 kg" with ' ' and 0.5, only "12" is half size. With no separator, indexOf gives
        // -1 and the slice is empty, so the span is zero-length.
        val spannable = it.slice(0 until text.indexOf(separator))
        val spannableString = SpannableString(it)
        spannableString.setSpan(RelativeSizeSpan(proportion), 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        setText(spannableString)
    }
}
