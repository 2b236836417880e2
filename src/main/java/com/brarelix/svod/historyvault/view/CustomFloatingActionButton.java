/*
 * A floating action button whose touch input goes through a CustomGestureDetector, so the
 * detector's press callback drives the button's pressed state while its click and swipe callbacks
 * do nothing. The constructors chain to the three-argument one, which installs that touch listener
 * first and then reads the size attribute from the styled attributes.
 */
package com.brarelix.svod.historyvault.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.brarelix.svod.historyvault.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class CustomFloatingActionButton extends FloatingActionButton {

    /**
     * Fallback value for size when the styled attributes carry no value at the read index.
     */
    private static final int FAB_SIZE_NORMAL = 0;
    private static final int FAB_SIZE_MINI = 1;

    private int size;

    public CustomFloatingActionButton(Context context) {
        this(context, null);
    }

    public CustomFloatingActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
        loadAttributes(context, attrs, defStyleAttr);
    }

    private void init() {
        setOnPressListener();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    private void loadAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.FloatingActionButton,
                defStyleAttr,
                R.style.Widget_Design_FloatingActionButton);
        // The attribute is read by the raw position 5 rather than a named styleable index, so the
        // result depends on the attribute order in the FloatingActionButton styleable.
        size = typedArray.getInt(5, FAB_SIZE_NORMAL);
        // Recycling hands the TypedArray back to the framework, so no read may follow it.
        typedArray.recycle();
    }

    private void setOnPressListener() {
        // The pressed state changes only through onPressEvent, so the button's pressed look
        // follows the detector's decision rather than the raw touch.
        setOnTouchListener(new CustomGestureDetector(getContext(), new CustomGestureDetector.GestureListener() {
            @Override
            public void onPressEvent(boolean isPressed) {
                setPressed(isPressed);
            }

            @Override
            public void onClickEvent(View view) {

            }

            @Override
            public void onSwipeLeft() {

            }

            @Override
            public void onSwipeRight() {

            }
        }));
    }
}
