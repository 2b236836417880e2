/*
 * Shared base for this app's activities: it locks screens to portrait and wraps every layout in a
 * common frame that holds a toolbar and an action text view. Subclasses call setContentView as
 * usual, and their layout ends up inside that frame.
 */
package com.brarelix.svod.historyvault.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.brarelix.android.core.log.Log;
import com.brarelix.svod.historyvault.R;

public class BaseActivity extends com.brarelix.android.core.activity.BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is requested after the parent's onCreate, for every subclass screen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void setContentView(int layoutResID) {
        LayoutInflater layoutInflater = getLayoutInflater();
        // The shell is inflated with no parent, and the subclass layout is then inflated straight
        // into its content frame with attachToRoot true.
        RelativeLayout contentView = (RelativeLayout) layoutInflater.inflate(R.layout.activity_base, null);
        FrameLayout frameLayout = contentView.findViewById(R.id.base_activity_content);

        layoutInflater.inflate(layoutResID, frameLayout, true);
        super.setContentView(contentView);
    }

    /**
     * A navigationIconId of 0 hides the up and home display. Any exception during setup is logged
     * and skips the remaining steps.
     */
    protected void initToolBar(int navigationIconId, final OnClickCallback callback) {
        Toolbar toolbar = findViewById(R.id.base_activity_toolbar);

        try {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(navigationIconId != 0);
            getSupportActionBar().setDisplayShowHomeEnabled(navigationIconId != 0);
            getSupportActionBar().setDisplayShowTitleEnabled(false);

            if (navigationIconId != 0) {
                toolbar.setNavigationIcon(navigationIconId);
            }

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null callback the navigation click does nothing.
                    if (callback != null) {
                        callback.run();
                    }
                }
            });
        } catch (Exception x) {
            Log.e(x);
        }
    }

    protected void setActionText(String title) {
        TextView actionView = findViewById(R.id.base_activity_action);
        actionView.setText(title);
    }

    /**
     * An inner, non-static class, so each callback is tied to an enclosing BaseActivity instance.
     */
    public abstract class OnClickCallback {
        public abstract void run();
    }
}
