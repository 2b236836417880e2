package com.brarelix.android.ui.widget;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.List;

public class AETNSpannableString {

	private String mCompleteString;
	private SpannableString mSpannableString;
	private int linkColor;

	public interface OnClickableSpanClick {
		void onClickableSpanClick(final String pClickableString);
	}

	private OnClickableSpanClick mOnLinkClickListener;


	/**
	 * Creates a spannable string from a list of strings with its links
	 * 
	 * @param pFragments
	 *            : The string fragments
	 * @param pLinks
	 *            : The string link fragments
	 */
	public AETNSpannableString(final List<String> pFragments, final List<String> pLinks, final int pLinkColor) {
		// Fragments are joined by single spaces, plus a trailing space. Example: ["Read", "terms"]
		// gives "Read terms ".
		this.mCompleteString = TextUtils.join(" ", pFragments) + " ";
		// linkColor is set after the spans exist, but the spans read the field when drawn, so they
		// use the final value.
		setSpannableString(pLinks);
		this.mOnLinkClickListener = null;
		this.linkColor = pLinkColor;
	}

	/**
	 * Sets the listener to know when the link is active.
	 * 
	 * @param pListener
	 *            : the listener
	 */
	public void setOnLinkClickListener(final OnClickableSpanClick pListener) {
		this.mOnLinkClickListener = pListener;
	}

	/**
	 * Sets the spannable string in a Text view
	 * 
	 * @param pText
	 *            : the Text view
	 */
	public void setSpannableStringToTextView(final TextView pText) {
		pText.setText(this.mSpannableString);
		pText.setMovementMethod(LinkMovementMethod.getInstance());
	}

	private void setSpannableString(final List<String> pLinks) {
		this.mSpannableString = new SpannableString(this.mCompleteString);
		for (String aLink : pLinks) {
			setClickableSpanInSpannableString(aLink);
		}
	}

	private void setClickableSpanInSpannableString(String pStringLink) {
		ClickableSpan aSpan = getClickableSpan(pStringLink);

		// Each link must appear in the joined text; only its first occurrence gets a span.
		int aIndexOfLink = this.mCompleteString.indexOf(pStringLink);
		int aLinkLength = pStringLink.length() + aIndexOfLink;
		this.mSpannableString.setSpan(aSpan, aIndexOfLink, aLinkLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	private ClickableSpan getClickableSpan(final String pClickableString) {
		ClickableSpan aSpan = new ClickableSpan() {
			@Override
			public void onClick(View textView) {
				// The listener starts as null, so it must be set before any link can be clicked.
				AETNSpannableString.this.mOnLinkClickListener.onClickableSpanClick(pClickableString);
			}

			// Links are drawn without underline, in the color passed to the constructor.
			@Override
			public void updateDrawState(TextPaint ds) {// override updateDrawState
				ds.setUnderlineText(false); // set to false to remove underline
				ds.setColor(linkColor);
			}
		};
		return aSpan;
	}
}
