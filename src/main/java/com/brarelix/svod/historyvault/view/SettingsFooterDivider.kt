package com.brarelix.svod.historyvault.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import com.brarelix.android.core.data.settings.SettingsItemType

/**
 * Draws the theme's list divider above the settings list's footer (the version and the legal
 * text), setting it apart from the menu items.
 */
class SettingsFooterDivider(context: Context?) : RecyclerView.ItemDecoration() {

    private val divider: Drawable? = context?.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider))?.run {
        val drawable = getDrawable(0)
        recycle()
        drawable
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = divider ?: return
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            if (parent.getChildViewHolder(child).itemViewType == SettingsItemType.FOOTER) {
                val height = maxOf(divider.intrinsicHeight, 1)
                divider.setBounds(parent.paddingLeft, child.top - height, parent.width - parent.paddingRight, child.top)
                divider.draw(canvas)
            }
        }
    }
}
