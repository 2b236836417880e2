/*
 * App bar for a collection details screen that shows the title twice, in a large expanded
 * container and in the toolbar, and cross-fades between the two as the bar collapses. init
 * inflates the layout, registers the view as its own offset listener and queues a one-shot title
 * truncation. Each offset change becomes a fraction of the total scroll range, which goes to two
 * handlers: one fades the container out at 80% and the other fades the toolbar title in at 90%.
 * Two boolean flags record the current state, so an animation starts only when a threshold is
 * crossed.
 */
package com.brarelix.svod.historyvault.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarelix.android.core.log.Log;
import com.brarelix.svod.historyvault.R;
import com.google.android.material.appbar.AppBarLayout;

public class CollectionDetailsAppBarLayout extends AppBarLayout implements AppBarLayout.OnOffsetChangedListener {
  private static final String TAG = "CollectionDetailsAppBarLayout";

  /**
   * The container fades out (at 0.8) before the toolbar title fades in (at 0.9), so between 80%
   * and 90% collapse neither title is shown.
   */
  private static final float PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR    = 0.9f;
  private static final float PERCENTAGE_TO_HIDE_TITLE_DETAILS       = 0.8f;
  private static final float ALPHA_ANIMATION_START_VALUE            = 0f;
  private static final float ALPHA_ANIMATION_END_VALUE              = 1f;
  private static final int   ALPHA_ANIMATIONS_DURATION              = 270;
  private static final String ELLIPSIZE_END = "...";

  private TextView mNumberOfVideosTextView;
  private TextView mToolbarTitle;
  private TextView mToolbarContainerTitle;
  private FlashLineBanner mFlashLineBanner;
  private RelativeLayout mTitleContainer;

  /**
   * These starting values match a fully expanded bar: the toolbar title is hidden and the
   * container is shown.
   */
  private boolean mIsTheTitleVisible          = false;
  private boolean mIsTheTitleContainerVisible = true;

  public CollectionDetailsAppBarLayout(Context context) {
    super(context);
    init();
  }

  public CollectionDetailsAppBarLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void init() {
    View view = inflate(getContext(), R.layout.collection_details_app_bar_layout, this);
    mToolbarTitle = view.findViewById(R.id.toolbarTitleTextView);
    mTitleContainer = view.findViewById(R.id.titleContainer);
    mToolbarContainerTitle = view.findViewById(R.id.titleTextView);
    mNumberOfVideosTextView = view.findViewById(R.id.numberOfVideosTextView);
    mFlashLineBanner = view.findViewById(R.id.flash_line_banner);
    addOnOffsetChangedListener(this);
    setTitleEndEllipsize();
  }

  /**
   * Both copies get the same text. The ellipsis from setTitleEndEllipsize is applied only on the
   * first global layout pass after init, so a title set after that pass is not shortened by it.
   */
  public void setTitle(String title) {
    Log.d(TAG, "setTitle: " + title);
    mToolbarTitle.setText(title);
    mToolbarContainerTitle.setText(title);
  }

  public void setNumbersOfVideos(int numbersOfVideos) {
    Log.d(TAG, "setNumbersOfVideos: " + numbersOfVideos);
    mNumberOfVideosTextView.setText(String.valueOf(numbersOfVideos));
  }

  public void setBanner(String flashLine) {
    Log.d(TAG, "setBanner: " + flashLine);
    // A null or empty string hides the banner with GONE, so it takes no space; otherwise the text
    // is set and the banner is shown.
    if (flashLine == null || flashLine.isEmpty()) {
      mFlashLineBanner.setVisibility(View.GONE);
    } else {
      mFlashLineBanner.setText(flashLine);
      mFlashLineBanner.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Returns true while the toolbar title is shown, which is whenever the bar is scrolled at least
   * 90% of its range.
   */
  public boolean isCollapsed() {
    return mIsTheTitleVisible;
  }

  @Override
  public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    int maxScroll = appBarLayout.getTotalScrollRange();
    // The offset is 0 when the bar is expanded and grows negative as it collapses, so its absolute
    // value over the range gives the fraction collapsed. For example, an offset of -270 with a
    // range of 300 gives 0.9, which hides the container and shows the toolbar title.
    float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;

    handleAlphaOnTitle(percentage);
    handleToolbarTitleVisibility(percentage);
  }

  private void setTitleEndEllipsize() {
    mToolbarContainerTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        // The listener removes itself first so it runs only once. Otherwise the setText below
        // would trigger another layout pass and run it again.
        mToolbarContainerTitle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (mToolbarContainerTitle.getLineCount() > mToolbarContainerTitle.getMaxLines()) {
          // getLineEnd(maxLines - 1) is the character index just past the last allowed line. For
          // example, with maxLines 2 and the second line ending at 40, the code keeps characters 0
          // to 37 and appends three dots.
          int lineEndIndex = mToolbarContainerTitle.getLayout().getLineEnd(mToolbarContainerTitle.getMaxLines() - 1);
          String text = mToolbarContainerTitle.getText().subSequence(0, lineEndIndex - mToolbarContainerTitle.getMaxLines()) + ELLIPSIZE_END;
          mToolbarContainerTitle.setText(text);
        }
      }
    });
  }

  private void handleToolbarTitleVisibility(float percentage) {
    // The flag check means the fade starts only on the crossing itself and is not restarted on
    // every scroll step above or below 90%.
    if (percentage >= PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR) {
      if(!mIsTheTitleVisible) {
        startAlphaAnimation(mToolbarTitle, ALPHA_ANIMATIONS_DURATION, View.VISIBLE);
        mIsTheTitleVisible = true;
      }
    } else {
      if (mIsTheTitleVisible) {
        startAlphaAnimation(mToolbarTitle, ALPHA_ANIMATIONS_DURATION, View.INVISIBLE);
        mIsTheTitleVisible = false;
      }
    }
  }

  private void handleAlphaOnTitle(float percentage) {
    if (percentage >= PERCENTAGE_TO_HIDE_TITLE_DETAILS) {
      if(mIsTheTitleContainerVisible) {
        startAlphaAnimation(mTitleContainer, ALPHA_ANIMATIONS_DURATION, View.INVISIBLE);
        mIsTheTitleContainerVisible = false;
      }
    } else {
      if (!mIsTheTitleContainerVisible) {
        startAlphaAnimation(mTitleContainer, ALPHA_ANIMATIONS_DURATION, View.VISIBLE);
        mIsTheTitleContainerVisible = true;
      }
    }
  }

  /**
   * The visibility argument only picks the fade direction; the view's visibility property is never
   * changed. setFillAfter keeps the final alpha after the animation ends, so a faded-out view
   * stays invisible.
   */
  private static void startAlphaAnimation(View v, long duration, int visibility) {
    AlphaAnimation alphaAnimation = (visibility == View.VISIBLE)
            ? new AlphaAnimation(ALPHA_ANIMATION_START_VALUE, ALPHA_ANIMATION_END_VALUE)
            : new AlphaAnimation(ALPHA_ANIMATION_END_VALUE, ALPHA_ANIMATION_START_VALUE);

    alphaAnimation.setDuration(duration);
    alphaAnimation.setFillAfter(true);
    v.startAnimation(alphaAnimation);
  }
}
