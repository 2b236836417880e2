/*
 * onTouchEvent maps each touch gesture onto the View nested scrolling calls: it starts a vertical
 * nested scroll on down, splits every move between parent and page, and stops on any other action.
 * Because the parent can move this view mid-drag, event coordinates are corrected by the
 * accumulated offset.
 */
package com.brarelix.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

/**
 * A WebView that takes part in nested scrolling, so that a scrolling parent (a collapsing toolbar,
 * for example) moves together with the page. Vertical drags are first offered to the parent, the
 * rest scrolls the page, and what the page cannot take goes back to the parent.
 */
public class NestedScrollingWebView extends WebView {

    private final int[] scrollOffset = new int[2];
    private final int[] scrollConsumed = new int[2];
    private int lastY;
    /**
     * Total vertical movement of this view reported by the parent since the last ACTION_DOWN;
     * every event copy is shifted by it.
     */
    private int nestedOffsetY;

    public NestedScrollingWebView(Context context) {
        this(context, null);
    }

    public NestedScrollingWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public NestedScrollingWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A copy is shifted and handed to the WebView, leaving the caller's event unchanged; it is
        // recycled before returning.
        MotionEvent event = MotionEvent.obtain(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            nestedOffsetY = 0;
        }
        int eventY = (int) ev.getY();
        event.offsetLocation(0, nestedOffsetY);
        boolean handled;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                handled = super.onTouchEvent(event);
                lastY = eventY;
                startNestedScroll(View.SCROLL_AXIS_VERTICAL);
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up, e.g. from y 500 to 480 gives 20 pixels to
                // scroll.
                int deltaY = lastY - eventY;
                if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset)) {
                    deltaY -= scrollConsumed[1];
                    event.offsetLocation(0, -scrollOffset[1]);
                    nestedOffsetY += scrollOffset[1];
                }
                // Subtracting the parent's shift keeps the view's own movement from counting as
                // finger movement in the next delta.
                lastY = eventY - scrollOffset[1];
                int oldScrollY = getScrollY();
                handled = super.onTouchEvent(event);
                int scrolledY = getScrollY() - oldScrollY;
                // deltaY - scrolledY is what the page could not take, e.g. 20 requested and 12
                // scrolled leaves 8 offered to the parent.
                if (dispatchNestedScroll(0, scrolledY, 0, deltaY - scrolledY, scrollOffset)) {
                    event.offsetLocation(0, scrollOffset[1]);
                    nestedOffsetY += scrollOffset[1];
                    lastY -= scrollOffset[1];
                }
                break;
            default:
                handled = super.onTouchEvent(event);
                stopNestedScroll();
                break;
        }
        event.recycle();
        return handled;
    }
}
