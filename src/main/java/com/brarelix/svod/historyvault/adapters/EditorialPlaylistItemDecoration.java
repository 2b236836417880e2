/*
 * Sets the offsets around each editorial playlist card. The first card gets the side space on its
 * left and the middle space on its right, the last card gets the reverse, and every other card
 * gets the middle space on both sides. Top and bottom offsets are the same for every card. The end
 * of the list is found from the collection size fixed at construction.
 */
package com.brarelix.svod.historyvault.adapters;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brarelix.svod.historyvault.R;

public class EditorialPlaylistItemDecoration extends RecyclerView.ItemDecoration {

    private int mRightSpace = 0;
    private int mLeftSpace = 0;
    private int mBottomSpace = 0;
    private int mTopSpace = 0;
    private int mMiddleSpace = 0;
    private int mCollectionSize = 0;

    public EditorialPlaylistItemDecoration(Resources resources, int collectionSize) {
        mRightSpace = resources.getDimensionPixelSize(R.dimen.editorial_details_recycler_padding_start);
        // Both sides read the same start-padding dimension.
        mLeftSpace = resources.getDimensionPixelSize(R.dimen.editorial_details_recycler_padding_start);
        mBottomSpace = resources.getDimensionPixelSize(R.dimen.editorial_details_recycler_padding_bottom);
        mTopSpace = resources.getDimensionPixelOffset(R.dimen.editorial_details_recycler_padding_top);
        mMiddleSpace = resources.getDimensionPixelOffset(R.dimen.editorial_details_recycler_padding_middle);
        mCollectionSize = collectionSize;
    }

    /**
     * Zeroes the outer side spaces, so offsets computed after this call add no edge margin.
     */
    public void removeSideMargins() {
        mRightSpace = 0;
        mLeftSpace = 0;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        setItemsSeparator(outRect, view, parent);
    }

    private void setItemsSeparator(Rect outRect, View view, RecyclerView parent) {
        final int childAdapterPosition = parent.getChildAdapterPosition(view);

        // A single-item list matches only this first branch, so its one card gets the side space
        // on the left and the middle space on the right.
        if (childAdapterPosition == 0) {
            setMargins(outRect, mLeftSpace, mMiddleSpace);
        } else if (childAdapterPosition == mCollectionSize - 1) {
            setMargins(outRect, mMiddleSpace, mRightSpace);
        } else {
            setMargins(outRect, mMiddleSpace, mMiddleSpace);
        }
    }

    private void setMargins(Rect outRect, int leftSpace, int rightSpace) {
        outRect.right = rightSpace;
        outRect.left = leftSpace;
        outRect.bottom = mBottomSpace;
        outRect.top = mTopSpace;
    }
}
