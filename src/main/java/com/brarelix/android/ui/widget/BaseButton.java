/*
 * Button that applies a typeface chosen by an XML font index and swaps between enabled and
 * disabled text colors and backgrounds on request. Every constructor runs init, which reads the
 * font and the four color attributes once; enableButton later picks from the stored pairs.
 */
package com.brarelix.android.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.brarelix.android.core.typeface.TypefaceProvider;
import com.brarelix.android.ui.R;

public class BaseButton extends AppCompatButton {
	/**
	 * These defaults match the fallbacks in init, which always overwrites them.
	 */
	private int mTextColorEnabled = Color.WHITE, mTextColorDisabled = Color.GRAY;
	/**
	 * Stay null when the matching attribute is absent, so enableButton then clears the background.
	 */
	private Drawable mBackgroundColorEnabled = null, mBackgroundColorDisabled = null;

	public BaseButton(Context context) {
		super(context);
		init(context, null, 0);
	}

	public BaseButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public BaseButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {
		// Get BaseButton text type face
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.font, defStyle, 0);
		// Index 0 goes to the typeface provider when the layout sets no font.
		int fontName = a.getInt(R.styleable.font_name, 0);
		a.recycle();

		// Setup custom text type
		setTypeface(TypefaceProvider.getCustomTypeface(fontName));

		// Get base button colors
		a = context.obtainStyledAttributes(attrs, R.styleable.base_button);
		mTextColorEnabled = a.getColor(R.styleable.base_button_textColorEnabled, Color.WHITE);
		mTextColorDisabled = a.getColor(R.styleable.base_button_textColorDisabled, Color.GRAY);
		mBackgroundColorEnabled = a.getDrawable(R.styleable.base_button_backgroundColorEnabled);
		mBackgroundColorDisabled = a.getDrawable(R.styleable.base_button_backgroundColorDisabled);
		a.recycle();
	}

	/**
	 * Changes only appearance; it never calls setEnabled, so clicks still reach listeners.
	 */
	public void enableButton(boolean enabled) {
		this.setTextColor(enabled ? mTextColorEnabled : mTextColorDisabled);
		this.setBackground(enabled ? mBackgroundColorEnabled : mBackgroundColorDisabled);
	}
}
