/*
 * Spaces the items of a multi-column search grid. Each item gets half the column gap on its left
 * and right, so neighbours sit one full gap apart, and it gets vertical padding below. Pixel sizes
 * and the column count are read from resources once, at construction.
 */
package com.brarelix.svod.historyvault.search.adapter

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.brarelix.svod.historyvault.R

class SearchItemDecoration(
    val context: Context
) : RecyclerView.ItemDecoration() {
    private val paddingVertical = context.resources.getDimension(R.dimen.search_item_padding_vertical)
        .toInt()

    private val paddingBetween = context.resources.getDimension(R.dimen.search_item_padding_between)
        .toInt()

    private val columns = context.resources.getInteger(R.integer.search_results_list_columns)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val itemPosition: Int = parent.getChildAdapterPosition(view)
        // The column is the position modulo columns: with 3 columns, position 5 gives 2, the last
        // column, and position 6 gives 0, the first.
        val isFirstColumn = getFirstColumnItem(itemPosition)
        val isLastColumn = getLastColumnItem(itemPosition)

        if (isFirstColumn) {
            outRect.left = paddingBetween / 2
            outRect.right = paddingBetween / 2
        } else if (isLastColumn) {
            outRect.left = paddingBetween / 2
            outRect.right = paddingBetween / 2
        } else {
            outRect.left = paddingBetween / 2
            outRect.right = paddingBetween / 2
        }

        // Only the bottom is set, so rows are separated by one paddingVertical each.
        outRect.bottom = paddingVertical
    }

    private fun getFirstColumnItem(itemPosition: Int): Boolean {
        return itemPosition % columns == 0
    }

    private fun getLastColumnItem(itemPosition: Int): Boolean {
        return itemPosition % columns == (columns - 1)
    }
}
