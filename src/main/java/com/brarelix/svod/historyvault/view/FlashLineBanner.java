/*
 * Horizontal banner view that inflates its own text layout and shows one line of text, hiding
 * itself entirely when given no text.
 */
package com.brarelix.svod.historyvault.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;

import com.brarelix.android.ui.widget.CustomFontTextView;
import com.brarelix.svod.historyvault.R;

public class FlashLineBanner extends LinearLayout {
    private CustomFontTextView mBannerTextView;

    public FlashLineBanner(Context context) {
        super(context);
        mBannerTextView = null;
        init();
    }

    public FlashLineBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBannerTextView = null;
        init();
    }

    public FlashLineBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mBannerTextView = null;
        init();
    }

    @RequiresApi(api = 21)
    public FlashLineBanner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mBannerTextView = null;
        init();
    }

    /**
     * Inflating with this view as root attaches the layout as children, so the returned view is
     * this banner and the lookup searches its new children.
     */
    private void init() {
        View myself = inflate(getContext(), R.layout.layout_flash_line_banner, this);
        mBannerTextView = myself.findViewById(R.id.bannerTextView);
    }

    /**
     * Sets the text without touching visibility, so a banner hidden by setBannerParams stays
     * hidden.
     */
    public void setText(String bannerText) {
        mBannerTextView.setText(bannerText);
    }


    /**
     * Null or empty text gives GONE, so the banner takes no layout space; any other text, such as
     * "Sale", makes it visible before the text is set.
     */
    public void setBannerParams(String flashLineText) {
        if (flashLineText == null || flashLineText.isEmpty()) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            mBannerTextView.setText(flashLineText);
        }
    }
}
