/*
 * Composite play button made of a floating action button with a text icon on top of it. init
 * inflates the layout, sets the icon text, reads three sizes each for the button and the icon
 * (zero, small and big), and forwards clicks on the inner button to a callback. Callers pick a
 * size pair from the getters and apply it with setFabSize and setIconSize, which change only the
 * layout and the text size.
 */
package com.brarelix.svod.historyvault.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.brarelix.android.ui.widget.CustomFontTextView;
import com.brarelix.svod.historyvault.R;

public class PlayVideoFloatingActionButton extends FrameLayout {
    /**
     * Fixed text shown in the icon view; it is set once in init.
     */
    private static final String PLAY_ICON_LETTER = "j";
    /**
     * Zero pixels, used as both the gone button size and the gone icon size.
     */
    private static final int DEFAULT_PLAY_BUTTON_SIZE = 0;

    private CustomFloatingActionButton mFloatingActionButton;
    private CustomFontTextView mPlayIcon;
    private OnButtonClickCallback mOnButtonClickCallback;

    /**
     * Button sizes in whole pixels, read once from dimension resources in init.
     */
    private int mGoneFabSize;
    private int mSmallFabSize;
    private int mBigFabSize;
    /**
     * Icon text sizes in pixels; the resource values are rounded to whole pixels before they are
     * stored as floats.
     */
    private float mGoneIconSize;
    private float mSmallIconSize;
    private float mBigIconSize;

    public PlayVideoFloatingActionButton(Context context) {
        super(context);
        init();
    }

    public PlayVideoFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlayVideoFloatingActionButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PlayVideoFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        View myself = inflate(getContext(), R.layout.collection_details_fab_icon, this);
        mFloatingActionButton = myself.findViewById(R.id.collection_details_fab);
        mPlayIcon = myself.findViewById(R.id.fab_icon);

        mPlayIcon.setText(PLAY_ICON_LETTER);

        initIconSizes();
        initFabSizes();
        setCustomOnClickListener();
    }

    private void setCustomOnClickListener() {
        // The listener sits on the inner button, not on this frame, so only taps on the button
        // itself reach the callback.
        mFloatingActionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnButtonClickCallback.onClick();
            }
        });
    }

    public TextView getPlayIcon() {
        return mPlayIcon;
    }

    public int getGoneFabSize() {
        return mGoneFabSize;
    }

    public int getSmallFabSize() {
        return mSmallFabSize;
    }

    public int getBigFabSize() {
        return mBigFabSize;
    }

    public float getGoneIconSize() {
        return mGoneIconSize;
    }

    public float getBigIconSize() {
        return mBigIconSize;
    }

    public float getSmallIconSize() {
        return mSmallIconSize;
    }


    private void initFabSizes() {
        mGoneFabSize = DEFAULT_PLAY_BUTTON_SIZE;
        mSmallFabSize = getResources().getDimensionPixelSize(R.dimen.fab_size_small);
        mBigFabSize = getResources().getDimensionPixelSize(R.dimen.fab_size);
    }

    private void initIconSizes() {
        mGoneIconSize = DEFAULT_PLAY_BUTTON_SIZE;
        mSmallIconSize = getResources().getDimensionPixelSize(R.dimen.fab_icon_play_icon_small_size);
        mBigIconSize = getResources().getDimensionPixelSize(R.dimen.fab_icon_play_icon_size);
    }

    public void setFabSize(int fabSize) {
        // The cast requires the button's parent in the inflated layout to use RelativeLayout
        // params; width and height are set to the same value, so the button stays square.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mFloatingActionButton.getLayoutParams();
        params.height = fabSize;
        params.width = fabSize;
        mFloatingActionButton.setLayoutParams(params);
    }

    public void setIconSize(float iconSize) {
        // The pixel unit matters because the stored sizes are already in pixels; the plain
        // setTextSize overload would read them as scaled pixels and scale them again.
        mPlayIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconSize);
    }

    public void setOnButtonClickCallback(OnButtonClickCallback onButtonClickCallback) {
        this.mOnButtonClickCallback = onButtonClickCallback;
    }

    public interface OnButtonClickCallback {
        void onClick();
    }

    public enum Size {
        GONE,
        NORMAL,
        BIG
    }
}
