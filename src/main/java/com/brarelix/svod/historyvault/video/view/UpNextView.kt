/*
 * A banner that inflates up_next_view into itself. show() writes the upper-cased title and makes
 * the banner visible. hide() makes it INVISIBLE, so the banner keeps its space in the layout.
 */
package com.brarelix.svod.historyvault.video.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.brarelix.svod.historyvault.R
import java.util.Locale

class UpNextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        // Inflating with this as the root attaches the layout's children directly, so findViewById
        // in show can find upNextTitle.
        LayoutInflater.from(context).inflate(R.layout.up_next_view, this)
    }

    fun show(title: String) {
        val upNextTitle: TextView = findViewById(R.id.upNextTitle)
        upNextTitle.text = title.uppercase(Locale.getDefault())
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.INVISIBLE
    }
}
