/*
 * Drives a horizontal card list in which tapping the card currently treated as active opens its
 * collection details, while tapping any other card scrolls it to the centre. The scroll listener
 * records the first completely visible item as the active position, and clicks compare against
 * that position. startSelection and stopSelection attach and remove both the listener and the snap
 * helper. The active position is saved to and restored from a Bundle, and after a restore it is
 * re-aligned once the list has laid out. When enable is false, every click opens details and
 * start/stop do nothing.
 */
package com.brarelix.svod.historyvault.selector;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarelix.android.core.data.feeds.playlist.VideoInfo;
import com.brarelix.android.core.log.Log;
import com.brarelix.svod.historyvault.activity.CollectionDetailsActivity;
import com.brarelix.svod.historyvault.adapters.FeaturedCardAdapter;
import com.brarelix.svod.historyvault.util.NavigationUtils;
import com.brarelix.svod.historyvault.view.helper.SwitcherSnapHelper;

public class FeaturedCardSelector implements FeaturedCardAdapter.OnClickListener {

    private static final String FEATURED_CARD_SELECTOR_ACTIVE_POSITION_KEY = "featured_card_selector_active_position_key";

    private Context                          mContext               = null;
    private RecyclerView                     mRecyclerView          = null;
    private SwitcherSnapHelper               mSwitcherSnapHelper      = null;
    /**
     * Integer.MIN_VALUE means no position was ever recorded, and -1 is the restore default when
     * the key is absent; isClickedViewActive treats both as "no active card".
     */
    private int                              mActiveViewPosition    = Integer.MIN_VALUE;
    private boolean                          mIsEnable              = false;
    private float                            mCardWidth             = 0;
    /**
     * Runs on every scroll step, so the active position follows the list as it moves, not only
     * when it settles.
     */
    private RecyclerView.OnScrollListener    mOnScrollListener      = new RecyclerView.OnScrollListener() {

                                                                        @Override
                                                                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                                                            super.onScrolled(recyclerView, dx, dy);
                                                                            checkActiveFeaturedCardView();
                                                                        }

                                                                    };

    /**
     * cardWidth is in the same pixel units as the RecyclerView width, because getOffsetToScroll
     * subtracts one from the other.
     */
    public FeaturedCardSelector(Context context, RecyclerView recyclerView, boolean enable, float cardWidth) {
        mContext = context;
        mRecyclerView = recyclerView;
        mIsEnable = enable;
        mCardWidth = cardWidth;
        mSwitcherSnapHelper = new SwitcherSnapHelper();
    }

    @Override
    public void onClick(View view, VideoInfo videoInfo) {
        // A click on an inactive card only scrolls; the user must tap again once it is active to
        // open details.
        if (isClickedViewActive(view) || !mIsEnable) {
            openCollectionDetailsActivity(videoInfo);
        } else {
            snapToClickedElement(view);
        }
    }

    /**
     * Call stopSelection before calling this again, because addOnScrollListener would otherwise
     * register the same listener a second time.
     */
    public void startSelection() {
        if (mIsEnable) {
            mRecyclerView.addOnScrollListener(mOnScrollListener);
            attachPagerBehaviour();
        }
    }

    public void stopSelection() {
        if (mIsEnable) {
            mRecyclerView.removeOnScrollListener(mOnScrollListener);
            detachPagerBehaviour();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(FEATURED_CARD_SELECTOR_ACTIVE_POSITION_KEY, mActiveViewPosition);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The stored value may be the MIN_VALUE sentinel if no scroll happened before saving.
            mActiveViewPosition = savedInstanceState.getInt(FEATURED_CARD_SELECTOR_ACTIVE_POSITION_KEY, -1);
            alignView();
        }
    }

    private void alignView() {
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself first so the alignment runs on one layout
                        // pass only, not on every later relayout.
                        mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        LinearLayoutManager layoutManager
                                = (LinearLayoutManager) mRecyclerView.getLayoutManager();

                        if (layoutManager == null) {
                            return;
                        }

                        // The restored item's view exists only after layout and only if it is on
                        // screen; otherwise no alignment happens.
                        View view = layoutManager.findViewByPosition(mActiveViewPosition);
                        if (view != null) {
                            snapToClickedElement(view);
                        }
                    }
                }
        );
    }

    private void attachPagerBehaviour() {
        mSwitcherSnapHelper.attachToRecyclerView(mRecyclerView);
    }

    private void detachPagerBehaviour() {
        // Passing null detaches the snap helper from the list it was attached to.
        mSwitcherSnapHelper.attachToRecyclerView(null);
    }

    /**
     * Left x at which a card sits centred, for example (1080 - 600) / 2 = 240 for a 1080px list
     * and a 600px card.
     */
    public int getOffsetToScroll() {
        return (int)((mRecyclerView.getWidth() - mCardWidth) / 2);
    }

    private void openCollectionDetailsActivity(VideoInfo videoInfo) {
        Intent intent = new Intent(mContext, CollectionDetailsActivity.class);
        // The primary list value becomes the Integer id stored as the "id" extra.
        intent.putExtras(NavigationUtils.putCollectionDetailsExtras(
                videoInfo,
                Integer.valueOf(videoInfo.getLists().getPrimaryList()),
                null));
        mContext.startActivity(intent);
    }

    private boolean isClickedViewActive(View clickedView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        return mActiveViewPosition != Integer.MIN_VALUE
                && mActiveViewPosition != -1
                && layoutManager.findViewByPosition(mActiveViewPosition) == clickedView;
    }

    private void snapToClickedElement(View clickedView) {
        int offsetToScroll = getOffsetToScroll();
        int xPosition = (int)clickedView.getX();
        // With an offset of 240, a card at x = 900 gives a scroll of 660 to the right, and a card
        // at x = -200 gives a scroll of -440 to the left.
        int deltaX = xPosition - offsetToScroll;
        Log.d("snap to clicked element: " + deltaX);
        mRecyclerView.smoothScrollBy(deltaX, 0);
    }

    private void checkActiveFeaturedCardView() {
        int currentFullyVisibleItem
                = ((LinearLayoutManager) mRecyclerView.getLayoutManager())
                    .findFirstCompletelyVisibleItemPosition();

        // -1 (no completely visible item, for example mid-scroll between wide cards) is ignored,
        // so the previous active position is kept.
        if (mActiveViewPosition != currentFullyVisibleItem
                && currentFullyVisibleItem != -1) {
            Log.d("new active card: " + currentFullyVisibleItem);
            mActiveViewPosition = currentFullyVisibleItem;
        }
    }

}
