/*
 * Supplies RecyclerView item offsets in one of two modes, picked by the column separator. A
 * nonzero separator selects separator mode, where first-column items get a right gap and every
 * item gets a bottom gap. A zero separator selects margin mode, where every item gets the same
 * four fixed margins. Only the three-argument constructor sets a separator, so the other
 * constructors always use margin mode.
 */
package com.brarelix.svod.historyvault.adapters;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int mBottomSpace = 0;
    private int mLeftSpace = 0;
    private int mRightSpace = 0;
    private int mColumnSeparator = 0;
    private int mSpanCount = 0;
    private int mTopSpace;

    public GridSpacingItemDecoration(int spanCount, int bottomSpace, int columnSeparator) {
        mSpanCount = spanCount;
        mBottomSpace = bottomSpace;
        mColumnSeparator = columnSeparator;
    }

    public GridSpacingItemDecoration(int spanCount, int bottomSpace, int rightSpace, int leftSpace) {
        this.mSpanCount = spanCount;
        this.mBottomSpace = bottomSpace;
        this.mLeftSpace = leftSpace;
        this.mRightSpace = rightSpace;
    }

    public GridSpacingItemDecoration(int spanCount, int bottomSpace, int rightSpace, int leftSpace, int topSpace) {
        this.mSpanCount = spanCount;
        this.mBottomSpace = bottomSpace;
        this.mLeftSpace = leftSpace;
        this.mRightSpace = rightSpace;
        this.mTopSpace = topSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base call zeroes outRect, so any side not set below stays 0; in separator mode, left
        // and top are never set.
        super.getItemOffsets(outRect, view, parent, state);
        setOffsetForColumnSeparator(outRect, view, parent);
        setMargins(outRect);
    }

    private void setOffsetForColumnSeparator(Rect outRect, View view, RecyclerView parent) {
        if (mColumnSeparator != 0) {

            int position = parent.getChildAdapterPosition(view);

            // We don't want to add column separator space if the span count is a single view(grid view)
            if (position % mSpanCount == 0 && mSpanCount != 1) {
                outRect.right = mColumnSeparator;
            }
            outRect.bottom = mBottomSpace;
        }
    }

    private void setMargins(Rect outRect) {
        if (mColumnSeparator == 0) {
            outRect.right = mRightSpace;
            outRect.left = mLeftSpace;
            outRect.bottom = mBottomSpace;
            outRect.top = mTopSpace;
        }
    }
}
