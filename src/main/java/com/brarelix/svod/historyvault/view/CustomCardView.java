/*
 * Card that raises its elevation while pressed and forwards clicks to an optional listener. init
 * removes the shadow padding on older platforms, installs a click listener that relays to whatever
 * setListener stored, and installs a CustomGestureDetector as the touch listener. That detector's
 * press callback switches between the pressed and normal elevation dimensions; its swipe and click
 * callbacks do nothing here.
 */
package com.brarelix.svod.historyvault.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.brarelix.svod.historyvault.R;
import com.brarelix.svod.historyvault.util.ResourceUtils;

public class CustomCardView extends CardView
{
    private CustomCardViewEventListener listener;

    public CustomCardView(Context context)
    {
        super(context);
        init();
    }

    public CustomCardView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public CustomCardView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init()
    {
        removeShadowPadding();
        setOnClickListener();
        setOnPressListener();
    }

    private void setOnClickListener()
    {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The listener stays null until setListener is called, and clicks before then are
                // dropped.
                if (listener != null)
                {
                    listener.onClick(v);
                }
            }
        });
    }

    private void setOnPressListener()
    {
        // The detector's onTouch returns its GestureDetector's result, and with scroll not blocked
        // its callbacks return false, so touches still reach CardView's own handling, which is
        // what fires the click listener above.
        setOnTouchListener(new CustomGestureDetector(getContext(), new CustomGestureDetector.GestureListener()
        {
            @Override
            public void onPressEvent(boolean flag)
            {
                // The flag is true on ACTION_DOWN and false on ACTION_UP or ACTION_CANCEL, so a
                // cancelled press still restores the resting elevation.
                if (flag)
                {
                    setCardElevation(ResourceUtils.getDimensionPixelSize(getResources(), R.dimen.card_view_pressed_elevation));
                }
                else
                {
                    setCardElevation(ResourceUtils.getDimensionPixelSize(getResources(), R.dimen.card_view_elevation));
                }
            }

            @Override
            public void onSwipeRight()
            {

            }

            @Override
            public void onSwipeLeft()
            {

            }

            @Override
            public void onClickEvent(View v)
            {

            }
        }));
    }

    public void setListener(CustomCardViewEventListener listener)
    {
        this.listener = listener;
    }

    /**
     * Removes the shadow padding around the card content. It works only on pre-Lollipop
     */
    private void removeShadowPadding()
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
        {
            // Negative content padding equal to the view's own padding cancels that padding around
            // the content.
            setContentPadding(-getPaddingLeft(), -getPaddingTop(), -getPaddingRight(), -getPaddingBottom());
        }
    }

    public interface CustomCardViewEventListener
    {
        void onClick(View v);
    }
}
