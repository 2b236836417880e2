/*
 * Touch listener that reports press state, release and horizontal flings to a GestureListener.
 * onTouch reports DOWN, UP and CANCEL directly, then passes the event to an Android
 * GestureDetector that calls back into this same object. Of those callbacks only onFling acts: it
 * reports a right or left swipe once both horizontal velocity and distance exceed their
 * thresholds. mIsScrollBlocked, fixed at construction, is what onFling returns.
 */
package com.brarelix.svod.historyvault.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that reports press, click and horizontal swipe events
 */
public class CustomGestureDetector implements View.OnTouchListener, GestureDetector.OnGestureListener
{
    private static final String TAG = "CustomGestureDetector";
    private static final float MIN_SWIPE_DISTANCE_X = 5f;
    private static final float MIN_SWIPE_VELOCITY_X = 10f;

    /**
     * This is false when the two-argument constructor is used.
     */
    private boolean mIsScrollBlocked = false;
    /**
     * The setters below can change both thresholds at any time, and the new values apply from the
     * next fling.
     */
    private float mMinSwipeVelocityX = MIN_SWIPE_VELOCITY_X;
    private float mMinSwipeDistanceX = MIN_SWIPE_DISTANCE_X;

    private GestureDetector mGestureDetector;
    private GestureListener mGestureListener;

    public interface GestureListener
    {
        void onSwipeRight();

        void onSwipeLeft();

        /**
         * Called whenever a touch is released
         */
        void onClickEvent(View v);

        void onPressEvent(boolean isPressed);
    }

    public CustomGestureDetector(Context context, GestureListener listener)
    {
        mGestureListener = listener;
        mGestureDetector = new GestureDetector(context, this);
    }

    public CustomGestureDetector(Context context, GestureListener listener, boolean isScrollBlocked)
    {
        mGestureListener = listener;
        mGestureDetector = new GestureDetector(context, this);
        mIsScrollBlocked = isScrollBlocked;
    }

    /**
     * Sets the minimum distance, between MotionEvents objects on X axis.
     * @param value minimum distance, between MotionEvents objects on X axis.
     */
    public void setMinSwipeDistanceX(float value)
    {
        mMinSwipeDistanceX = value;
    }

    /**
     * Sets minimum velocity for MotionEvent objects on X axis.
     * @param value minimum velocity for MotionEvent objects on X axis.
     */
    public void setMinSwipeVelocityX(float value)
    {
        mMinSwipeVelocityX = value;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {

        // getAction is compared whole, so ACTION_POINTER_DOWN and ACTION_POINTER_UP from extra
        // fingers match none of these branches and produce no press events.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            mGestureListener.onPressEvent(true);
        }
        else if (event.getAction() == MotionEvent.ACTION_UP)
        {
            mGestureListener.onPressEvent(false);
            // onClickEvent follows every release, including one that ends a swipe or drag, because
            // no distance is checked here.
            mGestureListener.onClickEvent(v);
        }
        else if (event.getAction() == MotionEvent.ACTION_CANCEL)
        {
            mGestureListener.onPressEvent(false);
        }

        // This result becomes onTouch's return value. Since onDown returns false, a plain press is
        // not reported as consumed.
        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e)
    {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e)
    {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e)
    {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e)
    {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        // The framework may pass a null start event. In that case no swipe is reported and only
        // the blocking flag is returned.
        if (e1 == null || e2 == null)
            return mIsScrollBlocked;

        float distanceX = e2.getX() - e1.getX();

        // Both comparisons are strict. For example, velocityX -800 and distanceX -120 exceed the
        // defaults of 10 and 5, so onSwipeLeft fires, but a distance of exactly 5 is ignored.
        if (Math.abs(velocityX) > mMinSwipeVelocityX && Math.abs(distanceX) > mMinSwipeDistanceX)
        {
            if (distanceX > 0)
            {
                //swiped right
                mGestureListener.onSwipeRight();
            }
            else
            {
                //swiped left
                mGestureListener.onSwipeLeft();
            }
        }

        // This value is returned whether or not a swipe was reported.
        return mIsScrollBlocked;
    }
}
