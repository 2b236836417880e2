/*
 * A ViewPager that ignores user swipes until setPagingEnabled(true) is called. While disabled,
 * both touch hooks return false, so the pager neither consumes touches nor intercepts them from
 * its children. Page changes made from code are not blocked.
 */
package com.brarelix.svod.historyvault.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends  ViewPager {

    /**
     * Starts false, so a newly created pager does not page on swipes.
     */
    private boolean mPagingEnabled = false;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mPagingEnabled ? super.onTouchEvent(event) :false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return mPagingEnabled ? super.onInterceptTouchEvent(event) :false;
    }

    public void setPagingEnabled(boolean enabled) {
        mPagingEnabled = enabled;
    }

    public boolean isPagingEnabled() {
        return mPagingEnabled;
    }
}
