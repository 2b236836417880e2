/*
 * Shows one settings page in a web view: privacy policy, terms of use, accessibility, FAQ or
 * third-party acknowledgements. The page is chosen by a string extra from the launching intent,
 * read under the key held in R.string.action_settings. That same string becomes the toolbar title
 * and the second screen-level analytics parameter. onCreate reads the extra before building the
 * toolbar and loading the URL, since both depend on it. Analytics parameters set in onPostResume
 * are removed in onPause, so they apply only while this screen is in front.
 */
package com.brarelix.svod.historyvault.activity.settings;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.brarelix.android.analytics.tracker.LocalyticsTracker;
import com.brarelix.android.analytics.tracker.TeaTracker;
import com.brarelix.android.core.log.Log;
import com.brarelix.android.ui.widget.NestedScrollingWebView;
import com.brarelix.svod.historyvault.R;
import com.brarelix.svod.historyvault.UserStates;

public class SettingsWebViewActivity extends AppCompatActivity {

    private String mLoadWebViewFor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_settings_webview);

        // An extra equal to one of the action strings, in any letter case, selects that page in
        // webViewContentUrl.
        mLoadWebViewFor = getIntent().getStringExtra(getString(R.string.action_settings));
        // Prepare action bar.
        initToolBar();

        final NestedScrollingWebView webView = findViewById(R.id.webView);
        final WebSettings webSettings = webView.getSettings();
        // Scripts and images are on, but content, file and cross-file access, app cache,
        // databases, DOM storage, geolocation, form saving and extra windows are all off.
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAppCacheEnabled(false);
        // Built-in zoom is enabled while its on-screen buttons are hidden further down, which
        // leaves pinch zoom only.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDatabaseEnabled(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(false);
        webSettings.setGeolocationEnabled(false);
        webSettings.setNeedInitialFocus(true);
        webSettings.setSaveFormData(false);
        webSettings.setLoadWithOverviewMode(false);
        // A wide viewport with overview mode off lays the page out at the width it declares, at
        // normal scale rather than zoomed out to fit.
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setSupportZoom(true);

        // A plain WebViewClient keeps link navigation inside this view instead of handing URLs to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // The URL is null when the extra matches none of the actions.
        webView.loadUrl(webViewContentUrl());
    }

    /**
     * Method used to initialize tool bar.
     */
    private void initToolBar() {
        final Toolbar toolbar = findViewById(R.id.toolbar);
        // Any failure setting up the action bar is logged and not rethrown, so the page still
        // loads without a title.
        try
        {
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(mLoadWebViewFor);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Up is shown as the arrow only, without the app icon.
            getSupportActionBar().setDisplayShowHomeEnabled(false);
        }
        catch (Exception e)
        {
            Log.e(e);
        }
    }

    /**
     * Returns the URL to load for the selected action.
     */
    private String webViewContentUrl() {

        // The first matching action wins. Four of the URLs come from the current UserStates
        // config; the third-party page is a bundled asset file.
        if (mLoadWebViewFor.equalsIgnoreCase(getString(R.string.action_privacy_policy))) {
            return UserStates.getConfig().getPrivacyPolicyUrl();
        } else if (mLoadWebViewFor.equalsIgnoreCase(getString(R.string.action_terms_of_use))) {
            return UserStates.getConfig().getTermsAndConditionsUrl();
        } else if (mLoadWebViewFor.equalsIgnoreCase(getString(R.string.action_accessibility))) {
            return UserStates.getConfig().getAccessibilityURL();
        } else if (mLoadWebViewFor.equalsIgnoreCase(getString(R.string.action_faq))) {
            return UserStates.getConfig().getFaqUrl();
        } else if (mLoadWebViewFor.equalsIgnoreCase(getString(R.string.action_third_party))) {
            return "file:///android_asset/html/thirdparty_acknowledgments.html";
        }

        // Reached when no action matches; the null goes unchanged to loadUrl.
        return null;
    }

    @Override
    public void onBackPressed() {
        // Back goes through onSupportNavigateUp, so the back key and the up arrow close the screen
        // the same way.
        onSupportNavigateUp();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // finish is called first, so this activity closes whatever the superclass then does; the
        // superclass result is what this method returns.
        finish();

        return super.onSupportNavigateUp();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // Set before the trackers' onResume calls below, so those calls see both screen levels.
        TeaTracker.setGlobalParameter("screen_level_one", "Settings");
        TeaTracker.setGlobalParameter("screen_level_two", mLoadWebViewFor);

        TeaTracker.onResume(this);
        LocalyticsTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        // Removed before the tracker pauses, so these screen levels do not carry over to the next
        // screen.
        TeaTracker.removeGlobalParameter("screen_level_one");
        TeaTracker.removeGlobalParameter("screen_level_two");
        LocalyticsTracker.onPause(this);

        super.onPause();
    }
}
