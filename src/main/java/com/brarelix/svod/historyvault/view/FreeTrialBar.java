/*
 * Call-to-action bar for users without an active subscription. init inflates the layout, wraps the
 * bar image in a ripple, sets visibility from the user state and installs one click listener that
 * forwards to an optional callback. The title is not set during init, so callers must call
 * setTrialBarText, and they can call setTrialBarVisibility again after the user state changes.
 */
package com.brarelix.svod.historyvault.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarelix.svod.historyvault.R;
import com.brarelix.svod.historyvault.UserStates;
import com.brarelix.svod.historyvault.util.InteractionUtils;
import com.brarelix.svod.historyvault.util.ResourceUtils;

public class FreeTrialBar extends RelativeLayout {
    private ImageView mTrialBarImage;
    private TextView mFreeTrialBarTitle;
    private OnTrialBarClickCallback onTrialBarClickCallback;

    public FreeTrialBar(Context context) {
        super(context);
        init();
    }

    public FreeTrialBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FreeTrialBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        View myself = inflate(getContext(), R.layout.layout_free_trial_bar, this);
        mTrialBarImage = myself.findViewById(R.id.home_fab_back_rect);
        mFreeTrialBarTitle = myself.findViewById(R.id.home_fab_back_title);

        initTrialBarImage();
        setTrialBarVisibility();
        setCustomOnClickListener();
    }

    /**
     * Wraps the image's current drawable in a ripple of the button ripple color, so this must run
     * after the image is looked up in init.
     */
    private void initTrialBarImage() {
        mTrialBarImage.setImageDrawable(InteractionUtils.getRippleDrawable(mTrialBarImage.getDrawable(), null,
                ResourceUtils.getColor(getResources(), R.color.rippleColorButton)));
    }

    private void setTitle(int titleId) {
        mFreeTrialBarTitle.setText(getResources().getString(titleId));
    }

    public TextView getTitleView() {
        return mFreeTrialBarTitle;
    }

    /**
     * Changes only the image's layout height; the params are set back so that the change takes
     * effect.
     */
    public void setHeight(int height) {
        ViewGroup.LayoutParams params = mTrialBarImage.getLayoutParams();
        params.height = height;
        mTrialBarImage.setLayoutParams(params);
    }

    private void setCustomOnClickListener() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback may be unset, in which case clicks do nothing.
                if (onTrialBarClickCallback != null) {
                    onTrialBarClickCallback.onClick();
                }
            }
        });
    }

    /**
     * The bar is shown when the user is signed out, or signed in without an active subscription,
     * and hidden only for a signed-in user with an active subscription; the bar and its image
     * always share one visibility.
     */
    public void setTrialBarVisibility() {
        boolean isSignedIn = UserStates.isSignedIn();
        int newVisibility = !isSignedIn || !UserStates.isActiveSubscription() ? View.VISIBLE : View.GONE;

        setVisibility(newVisibility);
        mTrialBarImage.setVisibility(newVisibility);
    }

    public void setTrialBarText() {
        // A signed-out user gets the free-trial text, a signed-in user without a subscription gets
        // the subscribe text, and an active subscriber gets the empty string resource.
        setTitle(UserStates.isSignedIn() ? (UserStates.isActiveSubscription() ? R.string.empty : R.string.action_subscribe_now) : R.string.action_start_free_trial);
    }

    public void setOnTrialBarClickCallback(OnTrialBarClickCallback onTrialBarClickCallback) {
        this.onTrialBarClickCallback = onTrialBarClickCallback;
    }

    public interface OnTrialBarClickCallback {
        void onClick();
    }
}
