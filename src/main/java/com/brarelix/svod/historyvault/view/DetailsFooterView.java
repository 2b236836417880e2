/*
 * Footer view whose text ends in a contact-us email address that opens a mail composer when
 * tapped. init runs injection first so metaData is filled, then inflates the layout, then
 * createFooter finds the text view and fills it with a message looked up from UserStates by a
 * string-resource key. setFooterString passes the message and the address to AETNSpannableString,
 * with the address as the only link. The link callback passes the clicked text and metaData to
 * MailUtil.
 */
package com.brarelix.svod.historyvault.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brarelix.android.core.data.email.MetaData;
import com.brarelix.android.core.util.MailUtil;
import com.brarelix.android.ui.widget.AETNSpannableString;
import com.brarelix.svod.historyvault.HVaultApplication;
import com.brarelix.svod.historyvault.R;
import com.brarelix.svod.historyvault.UserStates;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class DetailsFooterView extends LinearLayout
{
    /**
     * This field is package-private so Dagger can inject it, and it is null until inject() runs.
     */
    @Inject
    MetaData metaData;

    private TextView footerTextView;

    public DetailsFooterView(Context context)
    {
        super(context);
        init();
    }

    public DetailsFooterView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public DetailsFooterView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    public DetailsFooterView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init()
    {
        inject();
        // The layout must be inflated before createFooter, whose findViewById would otherwise
        // return null.
        inflate(getContext(), R.layout.layout_base_footer, this);
        createFooter();
    }

    private void inject()
    {
        HVaultApplication.getAppComponent().addMetaDataComponent().inject(this);
    }

    private void createFooter()
    {
        footerTextView = findViewById(R.id.base_footer_text);
        setFooterString(getFooterString());
    }

    public void setFooterString(String footerString)
    {
        // The same address string is passed both as part of the text and as the single link, in
        // the order message then address.
        String contactUsEmail = getContext().getString(R.string.settings_contact_us_email);
        setSpannableStringToTextView(footerTextView,
                Arrays.asList(footerString, contactUsEmail),
                Collections.singletonList(contactUsEmail));

    }

    private String getFooterString()
    {
        // UserStates.getMessage is called with the key text from resources, and only the message
        // field of its result is used.
        return UserStates.getMessage(getContext().getString(R.string.base_footer_text_key)).message;
    }

    /**
     * Sets clickable spannable string to TextView.
     * @param textView which will have all strings.
     * @param strings all text in TextView.
     * @param links clickable strings that have to be underlined.
     */
    private void setSpannableStringToTextView(TextView textView,
                                              List<String> strings,
                                              List<String> links)
    {
        int linkColor = ContextCompat.getColor(getContext(), R.color.dark_turquoise);
        AETNSpannableString spannableString = new AETNSpannableString(strings, links, linkColor);
        spannableString.setOnLinkClickListener(mOnLinkClickListener);
        spannableString.setSpannableStringToTextView(textView);
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * init reaches setSpannableStringToTextView.
     */
    private AETNSpannableString.OnClickableSpanClick mOnLinkClickListener =
            new AETNSpannableString.OnClickableSpanClick()
            {
                @Override
                public void onClickableSpanClick(String clickedString)
                {
                    // The view's context is cast to Activity. If the view was inflated with a
                    // non-Activity context, this cast throws ClassCastException when the link is
                    // tapped.
                    MailUtil.sendPlainMail((Activity) getContext(), clickedString, metaData);
                }
            };
}
