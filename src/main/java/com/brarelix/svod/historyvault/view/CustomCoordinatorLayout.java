package com.brarelix.svod.historyvault.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.brarelix.android.core.log.Log;

public class CustomCoordinatorLayout extends CoordinatorLayout
{
    public CustomCoordinatorLayout(Context context)
    {
        super(context);
    }

    public CustomCoordinatorLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CustomCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Removes the view now and re-adds it on a later pass of the message queue. The listener
     * reports whether the view was actually re-added.
     */
    public void redrawView(final View view, final OnViewReadyListener listener)
    {
        removeView(view);
        post(new Runnable()
        {
            @Override
            public void run()
            {
                for (int i = 0; i < getChildCount(); i++)
                {
                    // Matches by identity. Only the same view already being a child blocks the
                    // re-add, and the listener is then called with failure.
                    if (getChildAt(i) == view)
                    {
                        Log.d("The specified child already has a parent");
                        listener.onViewReady(false);
                        return;
                    }
                }

                addView(view);
                listener.onViewReady(true);
            }
        });
    }

    public interface OnViewReadyListener
    {
        void onViewReady(boolean success);
    }
}
