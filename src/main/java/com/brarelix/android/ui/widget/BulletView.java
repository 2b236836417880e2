/*
 * Row made of a colored bullet image and a line of text, inflated from a layout and colored from
 * XML attributes. All constructors lead to init, which reads both colors, inflates the children
 * into this view and keeps the text view so setText can fill it later.
 */
package com.brarelix.android.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarelix.android.ui.R;

public class BulletView extends LinearLayout {

	private TextView mBulletText = null;
	
	public BulletView(Context context) {
		this(context, null);
	}

	public BulletView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BulletView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs, defStyle);
	}

	public BulletView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		init(attrs, defStyle);
	}
	
	private void init(AttributeSet attrs, int defStyle) {
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.bullet_view, defStyle, 0);
		
		// A missing color attribute yields 0, a fully transparent color, for the bullet or the
		// text.
		int bulletColor = a.getColor(R.styleable.bullet_view_bullet_color, 0);
		int textColor = a.getColor(R.styleable.bullet_view_text_color, 0);
		
		a.recycle();
		
		// Passing this as root attaches the inflated children here and returns this view, so the
		// lookups below search the new children.
		View v = inflate(getContext(), R.layout.bullet_view, this);
		
		mBulletText = v.findViewById(R.id.bullet_item);
		mBulletText.setTextColor(textColor);
		
		ImageView bulletImage = v.findViewById(R.id.bullet_image);
		bulletImage.setBackgroundColor(bulletColor); 
	}
	
	public void setText(String text) {
		mBulletText.setText(text);
	}
}
