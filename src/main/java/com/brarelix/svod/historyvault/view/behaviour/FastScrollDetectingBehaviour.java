/*
 * Detects a fling at the RecyclerView's maximum velocity and reports its direction once the list
 * comes to rest. The fling listener records a direction and a started flag, and the scroll
 * listener fires the callback on the next idle state; the two listeners share those fields. A
 * slower fling clears the flag, so only the latest fling counts.
 */
package com.brarelix.svod.historyvault.view.behaviour;

import androidx.recyclerview.widget.RecyclerView;

import com.brarelix.android.core.log.Log;

public class FastScrollDetectingBehaviour {
    private RecyclerView mRecyclerView;
    private FastScrollBehaviourListener mFastScrollBehaviourListener;
    private FastScrollDirection mFastScrollDirection;
    private boolean mIsFastScrollStarted;

    public FastScrollDetectingBehaviour(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
        mIsFastScrollStarted = false;
        mFastScrollDirection = FastScrollDirection.UNKNOWN;

        init();
    }

    public void setOnFastScrollListener(FastScrollBehaviourListener listener) {
        mFastScrollBehaviourListener = listener;
    }

    private void init() {
        setOnFlingListener();
        setOnScrollListener();
    }

    private void setOnFlingListener() {
        // RecyclerView holds a single fling listener, so this replaces any listener set before.
        mRecyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                Log.d("onFling: " + velocityX + ", " + velocityY);

                // Only a fling at the maximum velocity counts as a fast scroll
                if (velocityY == mRecyclerView.getMaxFlingVelocity()) {
                    // Positive vertical velocity maps to BOTTOM and negative velocity maps to TOP.
                    mFastScrollDirection = FastScrollDirection.BOTTOM;
                    mIsFastScrollStarted = true;
                } else if (velocityY == -mRecyclerView.getMaxFlingVelocity()) {
                    mFastScrollDirection = FastScrollDirection.TOP;
                    mIsFastScrollStarted = true;
                } else {
                    mFastScrollDirection = FastScrollDirection.UNKNOWN;
                    mIsFastScrollStarted = false;
                }

                // Returning false leaves the fling unhandled here, so RecyclerView still runs its
                // own fling.
                return false;
            }
        });
    }

    private void setOnScrollListener() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                Log.d("onScrollStateChanged: " + newState + ", mIsFastScrollStarted: " + mIsFastScrollStarted);
                // Any idle state clears the flag, so each fast fling is reported at most once; the
                // direction stays as it is until the next fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mIsFastScrollStarted) {
                    invokeOnFastScroll(mFastScrollDirection);
                    mIsFastScrollStarted = false;
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mIsFastScrollStarted = false;
                }
            }
        });
    }

    private void invokeOnFastScroll(FastScrollDirection fastScrollDirection) {
        Log.d("invokeOnFastScroll");
        // The listener is optional and read only when the callback fires, so it can be set after
        // construction.
        if (mFastScrollBehaviourListener != null) {
            mFastScrollBehaviourListener.onFastScroll(fastScrollDirection);
        }
    }

    public enum FastScrollDirection {
        TOP,
        BOTTOM,
        UNKNOWN
    }

    public interface FastScrollBehaviourListener {
        void onFastScroll(FastScrollDirection fastScrollDirection);
    }
}
