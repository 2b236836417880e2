package com.brarelix.android.registration.account.adapter.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the plan rows apart: every row gets [marginTop] pixels above it.
 */
class ChoosePlanItemDecoration(private val marginTop: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.top = marginTop
    }
}
