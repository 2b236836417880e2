/*
 * Builds two overlapping children in code: a default-message TextView, and a hidden horizontal
 * row. The row holds a one-character CustomFontTextView followed by a message TextView.
 * showMessage switches between them by visibility, so the one that is hidden keeps its space.
 * Every constructor funnels into init, which must run before either setter because both
 * dereference the views it creates.
 */
package com.brarelix.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * This view is a base that contains the message View, and error View. 
 * With that others views should extend from this view and implement their own methods.
 */
public class BaseMessage extends RelativeLayout {

    /**
     * Passed to setTextSize(float), so it is read in scaled pixels (sp).
     */
    private static final float TEXT_SIZE = 14f;

    private LinearLayout mMessageContainer;
	private TextView mDefaultMessage;
	private TextView mMessage;
    /**
     * A color resource id, where 0 keeps the TextView default color. Every constructor sets it to
     * 0 before init reads it.
     */
    private int mTextColor;

	public BaseMessage(Context context) {
        super(context);
        this.mMessageContainer = null;
		this.mDefaultMessage = null;
		this.mMessage = null;
		this.mTextColor = 0;
		init(null, 0);
    }

    public BaseMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mMessageContainer = null;
		this.mDefaultMessage = null;
		this.mMessage = null;
		this.mTextColor = 0;
        init(attrs, 0);
    }

	public BaseMessage(final Context pContext, final AttributeSet pAttrs, final int pDefStyle) {
		super(pContext, pAttrs, pDefStyle);
		this.mMessageContainer = null;
		this.mDefaultMessage = null;
		this.mMessage = null;
		this.mTextColor = 0;
		init(pAttrs, pDefStyle);
	}
	
	/**
	 * pAttrs and pDefStyle are forwarded only to the CustomFontTextView, so its XML attributes
	 * come from this view's own tag.
	 */
	private void init(final AttributeSet pAttrs, final int pDefStyle) {
		final float aDensity = getContext().getResources().getDisplayMetrics().density;

		this.mDefaultMessage = new TextView(getContext());
		final LinearLayout.LayoutParams aDefaultMessageLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(this.mDefaultMessage, aDefaultMessageLayoutParams);
 		
		// Container Message.
		this.mMessageContainer = new LinearLayout(getContext());
		RelativeLayout.LayoutParams aLLLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		this.mMessageContainer.setLayoutParams(aLLLayoutParams);
		this.mMessageContainer.setOrientation(LinearLayout.HORIZONTAL);
		// Stays hidden until showMessage receives non-null text.
		this.mMessageContainer.setVisibility(View.INVISIBLE);

		/// The Padding View  around the error button.
		final CustomFontTextView aTextView = new CustomFontTextView(getContext(), pAttrs, pDefStyle);
		LinearLayout.LayoutParams aSpaceLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The density factor turns dp into pixels. At density 2.0, the margins become 4 px on top
		// and 8 px on the right.
		aSpaceLayoutParams.setMargins(0, (int) (2 * aDensity), (int) (4 * aDensity), 0);
		aTextView.setTextSize(TEXT_SIZE);
		aTextView.setGravity(Gravity.CENTER_VERTICAL);
        if (this.mTextColor != 0) {
            aTextView.setTextColor(getResources().getColor(this.mTextColor));
        }
		aTextView.setText("e");
		this.mMessageContainer.addView(aTextView, aSpaceLayoutParams);
		
		this.mMessage = new TextView(getContext());
        final LinearLayout.LayoutParams aMessageLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		this.mMessage.setTextSize(TEXT_SIZE);
        if (this.mTextColor != 0) {
            this.mMessage.setTextColor(getResources().getColor(this.mTextColor));
        }
		this.mMessage.setPadding(0, 0, 0, 0);
		this.mMessage.setGravity(Gravity.CENTER_VERTICAL);
		this.mMessageContainer.addView(this.mMessage, aMessageLayoutParams);

		// Neither child gets RelativeLayout rules, so both sit at the top-left corner and only
		// visibility decides which one is seen.
		addView(this.mMessageContainer, aLLLayoutParams);
	}

    public void setDefaultMessage(String pMessage) {
		this.mDefaultMessage.setText(pMessage);
	}
    
    /**
     * Null shows the default message and hides the row, without clearing the last message text.
     * Non-null does the opposite and sets the new text.
     */
    public void showMessage(final String pMessage) {
		this.mDefaultMessage.setVisibility(pMessage != null ? View.INVISIBLE : View.VISIBLE);
		this.mMessageContainer.setVisibility(pMessage != null ? View.VISIBLE : View.INVISIBLE);
		if (pMessage != null) {
			this.mMessage.setText(pMessage);
		}
	}

}
