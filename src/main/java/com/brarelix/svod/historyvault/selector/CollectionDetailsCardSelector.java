/*
 * Animates the cards of a staggered-grid recycler view between a collapsed and an expanded state.
 * Selecting a card grows its height and title bottom padding, enlarges its play button and fades
 * in its details; if another card is already expanded, the same animator set collapses it. Each
 * public operation builds a list of animators, plays them together in one AnimatorSet and reports
 * the end through an OnSelectionListener. mInProgress becomes true when a selection starts and is
 * cleared when invokeOnSelectFinished reaches a registered listener. Scrolling keeps the selected
 * card centred, with a target based on the expanded height that shrinks when the collapsing card
 * sits above it in the same column.
 */
package com.brarelix.svod.historyvault.selector;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.brarelix.android.core.log.Log;
import com.brarelix.android.ui.widget.CustomFontTextView;
import com.brarelix.svod.historyvault.R;
import com.brarelix.svod.historyvault.UserStates;
import com.brarelix.svod.historyvault.util.ResourceUtils;
import com.brarelix.svod.historyvault.view.CustomRecyclerView;
import com.brarelix.svod.historyvault.view.PlayVideoFloatingActionButton;

import java.util.ArrayList;
import java.util.Collection;

public class CollectionDetailsCardSelector {

    /**
     * Timings are in milliseconds. The two RESIZE delays only delay the play-button size
     * animators: 100 when a card is selected and 50 when it is unselected.
     */
    private static final int RESIZE_COMPONENTS_ANIMATION_SELECT_START_DELAY = 100;

    private static final int RESIZE_COMPONENTS_UN_SELECT_ANIMATION_START_DELAY = 50;
    /**
     * The unselect set runs for 200 and the select set for 300. showCard and hideCard use duration
     * 0 instead; zeroing a set's duration zeroes each child's duration but keeps the child start
     * delays.
     */
    private static final int HIDE_ANIMATION_DURATION = 200;

    private static final int FADE_ANIMATION_SELECT_START_DELAY = 250;
    private static final int FADE_ANIMATION_UN_SELECT_START_DELAY = 50;
    private static final int EXPAND_ANIMATION_DURATION = 300;

    private Context mContext;

    private CustomRecyclerView mRecyclerView;

    private OnSelectionListener mListener;

    /**
     * Resting size of the play button, read once in the constructor. GONE makes the size animators
     * start from, or return to, the button's gone size; otherwise they use its small size.
     */
    private PlayVideoFloatingActionButton.Size mPlayVideoFabSize;

    /**
     * True from the moment selectCard starts an animation until invokeOnSelectFinished runs with a
     * listener attached.
     */
    private boolean mInProgress;

    /**
     * Chooses which padding edge setCurrentPadding replaces. Only BOTTOM is passed within this
     * class.
     */
    private enum Padding {

        END,
        BOTTOM
    }

    public CollectionDetailsCardSelector(Context context, CustomRecyclerView recyclerView) {
        super();
        mRecyclerView = recyclerView;
        mContext = context;
        mInProgress = false;
        mPlayVideoFabSize = UserStates.isSignedIn() ? PlayVideoFloatingActionButton.Size.NORMAL
                : PlayVideoFloatingActionButton.Size.GONE;
    }

    public boolean isInProgress() {
        return mInProgress;
    }

    public void selectCard(final View selectedView, final View currentView, int currentPosition,
                           int selectedPosition) {
        // The flag is set after start(). The 300 ms set ends on a later frame, so the end callback
        // clears the flag only after this line has set it.
        performSelection(selectedView, currentView, currentPosition, selectedPosition, false);
        mInProgress = true;
    }

    /**
     * Behaves like the four-argument form, which passes false for the final flag.
     */
    public void selectCard(final View selectedView, final View currentView, int currentPosition,
                           int selectedPosition, boolean shouldAlignPosition) {
        performSelection(selectedView, currentView, currentPosition, selectedPosition, shouldAlignPosition);
        mInProgress = true;
    }


    /**
     * Collapses the card over 200 ms, then calls onUnSelectFinished. mInProgress is left
     * unchanged.
     */
    public void unselectCard(View unSelectedView) {
        performUnSelection(unSelectedView);
    }

    /**
     * Expands the card instantly. No other card is collapsed and nothing is scrolled, but
     * onSelectFinished is still reported with the given position.
     */
    public void showCard(View selectedView, int position) {
        performShow(selectedView, position);
    }

    /**
     * Collapses the card instantly and sends no callback. A null view is ignored.
     */
    public void hideCard(View selectedView) {
        performHide(selectedView);
    }

    /**
     * Waits for the next global layout so the layout manager has positioned its children. The
     * listener removes itself on its first callback, so it runs once.
     */
    public void openCard(final int position) {
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                scrollToPositionIfNeeded(position);
                mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Scrolls only when the position lies outside the completely visible range of the first span;
     * only index 0 of each array is compared. Example: first completely visible positions [4,5]
     * and last [9,8] give a range of 4..9, so position 10 scrolls and position 6 does not. Passing
     * null lets the layout manager allocate the arrays. The cast requires the recycler view to use
     * a StaggeredGridLayoutManager.
     */
    private void scrollToPositionIfNeeded(int position) {
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) mRecyclerView.getLayoutManager();
        int[] firstVisible = layoutManager.findFirstCompletelyVisibleItemPositions(null);
        int[] lastVisible = layoutManager.findLastCompletelyVisibleItemPositions(null);
        if (position < firstVisible[0] || position > lastVisible[0]) {
            mRecyclerView.scrollToPosition(position);
        }
    }

    /**
     * Scrolls first, then checks after every global layout until the view for the position exists.
     * The listener stays registered while the view is null and removes itself once it is found.
     * Centring uses a null current view, so the target is the plain expanded height.
     */
    public void restoreCard(final int position) {
        mRecyclerView.scrollToPosition(position);
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View view = getActiveView(position);
                    if (view != null){
                        mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        mRecyclerView.performScrollToCenter(view, getScrollTarget(null, view));
                }
            }
        });
    }

    public void setOnSelectionListener(OnSelectionListener listener) {
        mListener = listener;
    }

    /**
     * Returns null while the position has not been laid out.
     */
    private View getActiveView(int position) {
        return (mRecyclerView.getLayoutManager().findViewByPosition(position));
    }

    /**
     * Plays expand and collapse in one set, or expand alone when no card is currently expanded.
     * The set runs for 300 ms.
     */
    private void performSelection(final View selectedView, final View currentView, final int currentPosition,
                                  final int selectedPosition, final boolean shouldAlignPosition) {

        AnimatorSet selectAnimatorSet = new AnimatorSet();
        if (currentView != null) {
            selectAnimatorSet.playTogether(getSelectionAnimatorList(selectedView, currentView));
        } else {
            selectAnimatorSet.playTogether(getSelectionAnimatorList(selectedView));
        }
        selectAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // When the set starts, it scrolls using a target that subtracts the height the
                // collapsing card will give up.
                mRecyclerView.performScrollToCenter(selectedView, getScrollTarget(currentView, selectedView));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // By the end every height has settled, so the card is centred again using the full
                // expanded height before listeners are told.
                mRecyclerView.performScrollToCenter(selectedView, getExpandedHeight());
                invokeOnSelectFinished(selectedView, selectedPosition);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        selectAnimatorSet.setDuration(EXPAND_ANIMATION_DURATION);
        selectAnimatorSet.start();
    }

    private void performUnSelection(final View selectedView) {

        AnimatorSet unSelectAnimatorSet = new AnimatorSet();
        // Passing false includes the play-button shrink, which hideCard leaves out.
        unSelectAnimatorSet.playTogether(getUnSelectionAnimatorList(selectedView, false));
        unSelectAnimatorSet.setDuration(HIDE_ANIMATION_DURATION);
        unSelectAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                invokeOnUnSelectFinished();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        unSelectAnimatorSet.start();
    }

    private void performShow(final View selectedView, final int position) {
        AnimatorSet showAnimatorSet = new AnimatorSet();
        showAnimatorSet.playTogether(getSelectionAnimatorList(selectedView));
        showAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                invokeOnSelectFinished(selectedView, position);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        // With duration 0 the set still fires its end callback, so showCard still reports
        // onSelectFinished.
        showAnimatorSet.setDuration(0);
        showAnimatorSet.start();
    }

    private void performHide(final View selectedView) {
        if (selectedView == null) {
            return;
        }
        AnimatorSet hideAnimatorSet = new AnimatorSet();
        hideAnimatorSet.playTogether(getUnSelectionAnimatorList(selectedView, true));
        hideAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        hideAnimatorSet.setDuration(0);
        hideAnimatorSet.start();
    }

    /**
     * Used when no other card is expanded: height, title padding, play-button growth, then a
     * details fade-in delayed by 250 ms.
     */
    private Collection<Animator> getSelectionAnimatorList(View selectedView) {
        Collection<Animator> list = new ArrayList<>();
        list.add(getExpandViewAnimator(selectedView));
        list.add(getExpandPaddingBottomAnimator(selectedView));

        list = addPlayVideoFabAnimators(list, selectedView, false);
        list.add(getFadeInDetailsContainerAnimator(getDetailsContainer(selectedView), FADE_ANIMATION_SELECT_START_DELAY));
        return list;
    }

    /**
     * Expands one card and collapses the other in the same set. Both detail fades share the 250 ms
     * delay, so the old details fade out while the new ones fade in.
     */
    private Collection<Animator> getSelectionAnimatorList(View selectedView, View currentView) {
        Collection<Animator> list = new ArrayList<>();
        list.add(getExpandViewAnimator(selectedView));
        list.add(getExpandPaddingBottomAnimator(selectedView));
        list.add(getHideViewAnimator(currentView));
        list.add(getCollapsePaddingBottomAnimator(currentView));

        list = addPlayVideoFabAnimators(list, selectedView, currentView);
        list.add(getFadeOutDetailsContainerAnimator(getDetailsContainer(currentView), FADE_ANIMATION_SELECT_START_DELAY));
        list.add(getFadeInDetailsContainerAnimator(getDetailsContainer(selectedView), FADE_ANIMATION_SELECT_START_DELAY));
        return list;
    }

    /**
     * Returns the list unchanged when the card has no play button. Otherwise unSelect picks a
     * shrink back to resting size after 50 ms, or a growth to big after 100 ms.
     */
    private Collection<Animator> addPlayVideoFabAnimators(Collection<Animator> animatorCollection, View selectedView, boolean unSelect) {
        PlayVideoFloatingActionButton playVideoFloatingActionButton = getPlayVideoFloatingActionButton(selectedView);
        if (playVideoFloatingActionButton == null) {
            return animatorCollection;
        } else {
            return !unSelect ?
                    addShowPlayVideoFabAnimators(animatorCollection, playVideoFloatingActionButton, RESIZE_COMPONENTS_ANIMATION_SELECT_START_DELAY) :
                    addHidePlayVideoFabAnimators(animatorCollection, playVideoFloatingActionButton, RESIZE_COMPONENTS_UN_SELECT_ANIMATION_START_DELAY);

        }
    }

    /**
     * Both cards must have a play button. If either lookup returns null, neither button is
     * animated.
     */
    private Collection<Animator> addPlayVideoFabAnimators(Collection<Animator> animatorCollection, View selectedView, View currentView) {
        PlayVideoFloatingActionButton playVideoFloatingActionButton = getPlayVideoFloatingActionButton(selectedView);
        PlayVideoFloatingActionButton currentPlayVideoFloatingActionButton = getPlayVideoFloatingActionButton(currentView);
        if (playVideoFloatingActionButton == null || currentPlayVideoFloatingActionButton == null) {
            return animatorCollection;
        }
        animatorCollection = addHidePlayVideoFabAnimators(animatorCollection, currentPlayVideoFloatingActionButton, RESIZE_COMPONENTS_ANIMATION_SELECT_START_DELAY);
        animatorCollection = addShowPlayVideoFabAnimators(animatorCollection, playVideoFloatingActionButton, RESIZE_COMPONENTS_ANIMATION_SELECT_START_DELAY);
        return animatorCollection;

    }

    private Collection<Animator> addShowPlayVideoFabAnimators(Collection<Animator> animatorCollection, PlayVideoFloatingActionButton selectedViewPlayVideoButton, int starDelay) {
        animatorCollection.add(getChangePlayButtonSizeAnimator(selectedViewPlayVideoButton, PlayVideoFloatingActionButton.Size.BIG, starDelay));
        animatorCollection.add(getChangePlayIconSizeAnimator(selectedViewPlayVideoButton, PlayVideoFloatingActionButton.Size.BIG, starDelay));
        return animatorCollection;
    }

    private Collection<Animator> addHidePlayVideoFabAnimators(Collection<Animator> animatorCollection, PlayVideoFloatingActionButton currentViewPlayVideoButton, int startDelay) {
        animatorCollection.add(getChangePlayButtonSizeAnimator(currentViewPlayVideoButton, PlayVideoFloatingActionButton.Size.NORMAL, startDelay));
        animatorCollection.add(getChangePlayIconSizeAnimator(currentViewPlayVideoButton, PlayVideoFloatingActionButton.Size.NORMAL, startDelay));
        return animatorCollection;
    }

    /**
     * hide=true leaves out the play-button animators, so the button keeps its current size. The
     * details fade-out starts after 50 ms.
     */
    private Collection<Animator> getUnSelectionAnimatorList(View selectedView, boolean hide) {
        Collection<Animator> list = new ArrayList<>();
        list.add(getHideViewAnimator(selectedView));
        list.add(getCollapsePaddingBottomAnimator(selectedView));
        if (!hide) {
            list = addPlayVideoFabAnimators(list, selectedView, true);
        }
        list.add(getFadeOutDetailsContainerAnimator(getDetailsContainer(selectedView), FADE_ANIMATION_UN_SELECT_START_DELAY));
        return list;
    }

    /**
     * The dimension getters read the resources on every call, so each animator picks up the
     * current values.
     */
    private int getCollapsedHeight() {
        return ResourceUtils.getDimensionPixelSize(mContext.getResources(), R.dimen.collection_details_card_view_height);
    }

    private int getCollapsedPaddingBottom() {
        return ResourceUtils.getDimensionPixelSize(mContext.getResources(), R.dimen.collection_card_view_title_padding_bottom_collapsed);
    }

    private int getExpandedPaddingBottom() {
        return ResourceUtils.getDimensionPixelSize(mContext.getResources(), R.dimen.collection_card_view_title_padding_bottom_expanded);
    }

    /**
     * Example: a collapsed height of 300 px and an expand dimension of 200 px give an expanded
     * height of 500 px.
     */
    private int getExpandedHeight() {
        return getCollapsedHeight() + ResourceUtils.getDimensionPixelSize(mContext.getResources(),
                R.dimen.collection_details_card_view_expand);
    }

    private ValueAnimator getExpandViewAnimator(final View view) {
        return getChangeHeightAnimator(view, getCollapsedHeight(), getExpandedHeight());
    }

    private ValueAnimator getHideViewAnimator(final View view) {
        return getChangeHeightAnimator(view, getExpandedHeight(), getCollapsedHeight());
    }

    /**
     * Replaces a single padding edge and keeps the other three as they are.
     */
    private void setCurrentPadding(View view, int paddingToSet, Padding currentPadding) {
        switch (currentPadding) {
            case END:
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), paddingToSet, view.getPaddingBottom());
                break;
            case BOTTOM:
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), paddingToSet);
                break;
        }
    }

    /**
     * The title is found inside the card. The cast requires it to be a CustomFontTextView,
     * although the padding animator only needs a View.
     */
    private ValueAnimator getCollapsePaddingBottomAnimator(final View view) {
        return getChangePaddingBottomAnimator((CustomFontTextView) view.findViewById(R.id.collectionDetailsTitleTextView),
                getExpandedPaddingBottom(), getCollapsedPaddingBottom());
    }

    private ValueAnimator getExpandPaddingBottomAnimator(final View view) {
        return getChangePaddingBottomAnimator((CustomFontTextView) view.findViewById(R.id.collectionDetailsTitleTextView),
                getCollapsedPaddingBottom(), getExpandedPaddingBottom());
    }

    private ValueAnimator getChangePaddingBottomAnimator(final View view, int startValue, int endValue) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(startValue, endValue);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                // The listener reads the animator captured from the enclosing method, which is the
                // same object as the callback argument.
                int value = (Integer) valueAnimator.getAnimatedValue();
                setCurrentPadding(view, value, Padding.BOTTOM);
            }
        });
        return valueAnimator;
    }

    /**
     * Writes the height through layout params on every frame, which triggers a relayout. The view
     * must already have layout params, or the update throws.
     */
    private ValueAnimator getChangeHeightAnimator(final View view, int startValue, int endValue) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(startValue, endValue);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });
        return valueAnimator;
    }

    /**
     * BIG grows the button from its resting size to its big size; any other size shrinks it from
     * big back to resting. The shrink always starts from the big size, whatever size the button
     * has at that moment. Example: when signed out, the resting size is the gone size, so
     * selection grows the button from gone to big.
     */
    private ValueAnimator getChangePlayButtonSizeAnimator(final PlayVideoFloatingActionButton view, PlayVideoFloatingActionButton.Size size, int startDelay) {
        int initFabSize = getInitFabSize(view);
        ValueAnimator valueAnimator = size == PlayVideoFloatingActionButton.Size.BIG ? ValueAnimator.ofInt(initFabSize, view.getBigFabSize())
                : ValueAnimator.ofInt(view.getBigFabSize(), initFabSize);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) valueAnimator.getAnimatedValue();
                view.setFabSize(value);
            }
        });
        valueAnimator.setStartDelay(startDelay);
        return valueAnimator;
    }

    private int getInitFabSize(PlayVideoFloatingActionButton view) {
        if (mPlayVideoFabSize == PlayVideoFloatingActionButton.Size.GONE) {
            return view.getGoneFabSize();
        } else {
            return view.getSmallFabSize();
        }
    }

    /**
     * Same rule as getInitFabSize, applied to the icon size as a float.
     */
    private float getInitIconSize(PlayVideoFloatingActionButton view) {
        if (mPlayVideoFabSize == PlayVideoFloatingActionButton.Size.GONE) {
            return view.getGoneIconSize();
        } else {
            return view.getSmallIconSize();
        }
    }

    /**
     * Follows the pattern of getChangePlayButtonSizeAnimator, animating the icon size with float
     * values.
     */
    private ValueAnimator getChangePlayIconSizeAnimator(final PlayVideoFloatingActionButton view, PlayVideoFloatingActionButton.Size size, int startDelay) {
        float initIconSize = getInitIconSize(view);
        ValueAnimator valueAnimator = size == PlayVideoFloatingActionButton.Size.BIG ? ValueAnimator.ofFloat(initIconSize, view.getBigIconSize())
                : ValueAnimator.ofFloat(view.getBigIconSize(), initIconSize);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) valueAnimator.getAnimatedValue();
                view.setIconSize(value);
            }
        });
        valueAnimator.setStartDelay(startDelay);
        return valueAnimator;
    }

    /**
     * Fades from 0 to 1. On start it makes the container visible, because a view that is GONE
     * stays hidden whatever its alpha, and it also shows the free-trial bar container. That
     * container is looked up inside the details view, so the details view must contain it.
     */
    private ObjectAnimator getFadeInDetailsContainerAnimator(final View view, int startDelay) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 0, 1);
        objectAnimator.setStartDelay(startDelay);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
                getStartFreeTrialBarContainer(view).setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        return objectAnimator;
    }

    /**
     * Hides the free-trial bar container as the fade starts. The details container itself keeps
     * its visibility and only drops to alpha 0.
     */
    private ObjectAnimator getFadeOutDetailsContainerAnimator(final View view, int startDelay) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 1, 0);
        objectAnimator.setStartDelay(startDelay);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                getStartFreeTrialBarContainer(view).setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        return objectAnimator;
    }

    /**
     * findViewById returns null when the card has no play button. The play-button animator
     * builders check for that; the details and free-trial lookups are used without a null check.
     */
    private PlayVideoFloatingActionButton getPlayVideoFloatingActionButton(View view) {
        return (PlayVideoFloatingActionButton) view.findViewById(R.id.playVideoFab);
    }

    private View getDetailsContainer(View view) {
        return view.findViewById(R.id.detailsContainer);
    }

    private View getStartFreeTrialBarContainer(View view) {
        return view.findViewById(R.id.startFreeTrialBarContainer);
    }

    private View getStartFreeTrialBar(View view) {
        return view.findViewById(R.id.startFreeTrialBar);
    }

    /**
     * Without a listener, the callback is skipped and mInProgress stays true.
     */
    private void invokeOnSelectFinished(View view, int position) {
        if (mListener != null) {
            mListener.onSelectFinished(view, position);
            mInProgress = false;
        }
    }

    private void invokeOnUnSelectFinished() {
        if (mListener != null) {
            mListener.onUnSelectFinished();
        }
    }

    /**
     * Example: an expanded height of 500 px and an expand dimension of 200 px give 300 when the
     * collapsing card is above in the same column, and 500 otherwise.
     */
    private int getScrollTarget(View currentView, View selectedView) {
        int offset = 0;
        // The expanded card above in the same column collapses, so the selected card moves up by that amount
        if (currentView != null && isSelectedViewBelow(currentView, selectedView) && isSameColumn(currentView, selectedView)) {
            offset = mContext.getResources().getDimensionPixelSize(R.dimen.collection_details_card_view_expand);
        }

        int scrollTarget = getExpandedHeight() - offset;
        Log.d("Scroll target: " + scrollTarget);
        return (scrollTarget);
    }

    /**
     * Compares top edges, so a card with the same top as the current card does not count as below
     * it.
     */
    private boolean isSelectedViewBelow(View currentView, View selectedView) {
        return currentView.getTop() < selectedView.getTop();
    }

    /**
     * Two cards are treated as being in the same column when their right edges are equal.
     */
    private boolean isSameColumn(View currentView, View selectedView) {
        return currentView.getRight() == selectedView.getRight();
    }

    /**
     * Receives the end of select and show animations with the card's view and position, and the
     * end of an unselect animation.
     */
    public interface OnSelectionListener {

        void onSelectFinished(View view, int position);

        void onUnSelectFinished();
    }
}
