/*
 * Text view that replaces its typeface with one picked by an XML font index through the shared
 * typeface provider. The lookup runs once at construction and is skipped in layout-editor
 * previews, which keep the stock font.
 */
package com.brarelix.android.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.brarelix.android.core.R;
import com.brarelix.android.core.typeface.TypefaceProvider;

public class CustomFontTextView extends AppCompatTextView {
	public CustomFontTextView(Context context) {
		super(context);
		if (!isInEditMode())
			init(context, null, 0);
	}

	public CustomFontTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode())
			init(context, attrs, 0);
	}

	public CustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (!isInEditMode())
			init(context, attrs, defStyle);
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {
		// Get CustomFontTextView text font
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.font, defStyle, 0);

		// Recycled right after reading, since the typed array is needed for this one value only.
		int fontName = a.getInt(R.styleable.font_name, 0);
		a.recycle();

		// Setup custom text type
		setTypeface(TypefaceProvider.getCustomTypeface(fontName));
	}
}
