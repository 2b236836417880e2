package com.brarelix.svod.historyvault.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.brarelix.android.core.log.Log;
import com.brarelix.svod.historyvault.view.behaviour.FastScrollDetectingBehaviour;

/**
 * RecyclerView that lays itself out again when scrolling stops near the top. It also offers
 * column-aware scrolling to centre a view.
 */
public class CustomRecyclerView extends RecyclerView {
    private static final String TAG = "CustomRecyclerView";

    public CustomRecyclerView(Context context) {
        super(context);
        // Every constructor adds the scroll listener. Each later call to fixEmptyGaps adds one
        // more.
        fixEmptyGaps();
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fixEmptyGaps();
    }

    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        fixEmptyGaps();
    }

    public void setFastScrollBehaviour(FastScrollDetectingBehaviour.FastScrollBehaviourListener behaviour)
    {
        FastScrollDetectingBehaviour scrollBehaviour = new FastScrollDetectingBehaviour(this);
        scrollBehaviour.setOnFastScrollListener(behaviour);
    }

    /**
     * Method for fixing layout gaps
     */
    public void fixEmptyGaps()
    {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires only when the list settles with item 0 or 1 as a first fully visible item.
                // For a staggered grid, a match in any span counts.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (isViewVisible(0) || isViewVisible(1))) {
                    requestLayout();
                }
            }
        });
    }

    /**
     * Method for checking that view at specified position is visible
     *
     * @param viewToFixPosition position that we want to check
     * @return flag that indicates whether the view is visible
     */
    private boolean isViewVisible(int viewToFixPosition)
    {
        boolean isViewVisible = false;

        RecyclerView.LayoutManager layoutManager = getLayoutManager();

        // Staggered grids are checked first. A GridLayoutManager is a LinearLayoutManager, so it
        // takes the linear branch. Any other manager reports not visible.
        if (layoutManager instanceof StaggeredGridLayoutManager)
        {
            isViewVisible = isViewVisibleForStaggeredGridLayoutManager(viewToFixPosition);

        }
        else if (layoutManager instanceof LinearLayoutManager)
        {
            isViewVisible = isViewVisibleForLinearLayoutManager(viewToFixPosition);

        }

        return isViewVisible;
    }

    /**
     * Method for checking if the first view is at position
     * @param viewToFixPosition position that it is checking
     * @return flag that indicate is it true or not
     */
    private boolean isViewVisibleForStaggeredGridLayoutManager(int viewToFixPosition)
    {
        boolean isViewVisible = false;
        // Passing null lets the manager allocate an array with one entry per span.
        int fullyVisibleItemPositions[] = ((StaggeredGridLayoutManager) getLayoutManager()).findFirstCompletelyVisibleItemPositions(null);
        for (int fullyVisibleItemPosition : fullyVisibleItemPositions)
        {
            if (fullyVisibleItemPosition == viewToFixPosition)
            {
                isViewVisible = true;
            }
        }

        return isViewVisible;
    }

    /**
     * Method for checking if the first view is at position
     * @param viewToFixPosition position that it is checking
     * @return flag that indicate is it true or not
     */
    private boolean isViewVisibleForLinearLayoutManager(int viewToFixPosition)
    {
        boolean isViewVisible = false;
        // This is NO_POSITION (-1) when no item is fully visible, and that never matches.
        int fullyVisibleItemPosition = ((LinearLayoutManager) getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        if (fullyVisibleItemPosition == viewToFixPosition)
        {
            isViewVisible = true;
        }

        return isViewVisible;
    }

    /**
     * If this is a multi column layout, scrolling optimization will be used
     */
    private boolean isMultiColumn()
    {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager)
        {
           return ((StaggeredGridLayoutManager) getLayoutManager()).getSpanCount() > 1;
        }
        else if (layoutManager instanceof GridLayoutManager)
        {
            return ((GridLayoutManager) getLayoutManager()).getSpanCount() > 1;
        }

        return false;
    }

    /**
     * Check, whether the view should be scrolled to center or not.
     *
     * @param v the selected view
     * @param columnPosition the position of the current view
     * @param vPosition the position of the selected view
     * @return true if this view should be scrolled to center, false if it was already scrolled here
     */
    public boolean shouldScrollToCenter(final View v, int columnPosition, int vPosition)
    {
        // Single-column lists always centre.
        if (!isMultiColumn())
            return true;

        // True when the current position is even and the target odd. It is also true when the
        // current is odd, the target even, and the target first fully visible. In those cases the
        // list scrolls by the target's top minus the bottom padding and reports that no centring
        // is needed.
        boolean shouldNotCenterOrIsInDifferentColumn = (columnPosition % 2 == 0 && vPosition % 2 != 0)
                || (columnPosition % 2 != 0 && vPosition % 2 == 0 && isViewVisible(vPosition));

        if (shouldNotCenterOrIsInDifferentColumn)
        {
            smoothScrollBy(0, v.getTop() - getPaddingBottom());
            return false;
        }

        return true;
    }

    /**
     * Smoothly scrolls the list so that the view is centered
     * @param v view to center
     * @param height expected height of the view v
     */
    public void performScrollToCenter(final View v, final int height)
    {
        // Uses the supplied height, not the view's measured one. For a 1000 px list, height 200
        // and bottom padding 50, a view at top 700 scrolls by 700 - 400 - 50 = 250.
        int offsetForCenter = (getBottom() - getTop() - height) / 2;
        int offsetForBottom = getPaddingBottom();
        int position = v.getTop() - offsetForCenter - offsetForBottom;
        Log.d(TAG, "position: " + position);
        smoothScrollBy(0, position);
    }
}
