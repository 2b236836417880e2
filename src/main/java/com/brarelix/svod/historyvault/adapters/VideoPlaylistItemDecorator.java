/*
 * Spaces the cards of a playlist row. Every card gets the same top and bottom offset, gaps between
 * cards use the middle dimension, and the first and last cards use the side dimension on their
 * outer edge. Each horizontal offset is reduced by the card's start padding, so that padding
 * counts toward the gap.
 */
package com.brarelix.svod.historyvault.adapters;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.brarelix.svod.historyvault.R;

public class VideoPlaylistItemDecorator extends RecyclerView.ItemDecoration {
    private int mRightSpace;
    private int mLeftSpace;
    private int mBottomSpace;
    private int mTopSpace;
    private int mMiddleSpace;
    private int mCollectionSize;

    public VideoPlaylistItemDecorator(Resources resources, int collectionSize) {
        // Both side spaces come from the same start-padding dimension, so the outer edges match
        // until removeSideMargins zeros them. getDimensionPixelSize rounds and keeps any nonzero
        // value at least 1 px, while getDimensionPixelOffset, used for top and middle, truncates.
        mRightSpace = resources.getDimensionPixelSize(R.dimen.editorial_details_recycler_padding_start);
        mLeftSpace = resources.getDimensionPixelSize(R.dimen.editorial_details_recycler_padding_start);
        mBottomSpace = resources.getDimensionPixelSize(R.dimen.editorial_details_recycler_padding_bottom);
        mTopSpace = resources.getDimensionPixelOffset(R.dimen.editorial_details_recycler_padding_top);
        mMiddleSpace = resources.getDimensionPixelOffset(R.dimen.editorial_details_recycler_padding_middle);
        // The last card is detected by comparing adapter positions with this size, so it must
        // equal the adapter's item count.
        mCollectionSize = collectionSize;
    }

    /**
     * Affects only offsets computed afterwards. The outer offset then becomes minus the card
     * padding, pulling the first and last cards out by that padding.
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
        // Every item view must contain this card, because its padding is read without a check.
        // Start padding is used for both sides.
        CardView cardView = view.findViewById(R.id.custom_box_art_container);
        int paddingHorizontal = cardView.getPaddingStart();

        // With a size of 1, position 0 takes the first branch, so its right side gets the middle
        // space. NO_POSITION (-1) reaches the last-item branch only when the size is 0; otherwise
        // it gets middle spacing.
        int currentItem = parent.getChildAdapterPosition(view);
        if (currentItem == 0) {
            setMargins(outRect, mLeftSpace, mMiddleSpace, paddingHorizontal);
        } else if (currentItem == mCollectionSize - 1) {
            setMargins(outRect, mMiddleSpace, mRightSpace, paddingHorizontal);
        } else {
            setMargins(outRect, mMiddleSpace, mMiddleSpace, paddingHorizontal);
        }
    }

    private void setMargins(Rect outRect, int leftSpace, int rightSpace, int paddingHorizontal) {
        // For example, a middle space of 16 and a padding of 6 give each side an offset of 10. Two
        // neighbours are then 20 apart plus their 12 of padding, which is 32 between card
        // contents, or twice the middle space.
        int right = rightSpace - paddingHorizontal;
        int left = leftSpace - paddingHorizontal;
        int bottom = mBottomSpace;
        int top = mTopSpace;
        outRect.right = right;
        outRect.left = left;
        outRect.bottom = bottom;
        outRect.top = top;
    }
}
