/*
 * Shows a full-screen prompt asking the user to turn on push notifications, with three choices:
 * subscribe, remind me later, or no thanks. onCreate injects the presenter through the app
 * component and builds the screen from the layout and UserStates messages. Each choice runs the
 * same three steps: report a PushResponse through the presenter, store the matching status in
 * UserStates, and open HomeActivity. Back presses are swallowed, so leaving the screen goes
 * through one of those choices. onResume and onPause bracket analytics tracking with two
 * screen-level parameters.
 */
package com.brarelix.svod.historyvault.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.brarelix.android.analytics.tracker.LocalyticsTracker;
import com.brarelix.android.analytics.tracker.TeaTracker;
import com.brarelix.android.analytics.tracker.data.value.PushResponse;
import com.brarelix.android.ui.widget.BaseButton;
import com.brarelix.android.ui.widget.CustomFontTextView;
import com.brarelix.svod.historyvault.HVaultApplication;
import com.brarelix.svod.historyvault.R;
import com.brarelix.svod.historyvault.UserStates;
import com.brarelix.svod.historyvault.presentation.presenter.NotificationPresenter;
import com.brarelix.svod.historyvault.presentation.view.NotificationView;

import javax.inject.Inject;

public class NotificationsActivity extends BaseActivity implements NotificationView {
    @Inject
    NotificationPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view is wired, so presenter is already set when a click handler calls
        // it.
        injectComponent();

        setContentView(R.layout.activity_notifications);

        // The base footer view is hidden on this screen.
        LinearLayout footer = findViewById(R.id.layout_base_footer);
        footer.setVisibility(View.GONE);

        initToolBar(0, null);
        setActionText(getString(R.string.message_empty));

        CustomFontTextView welcome = findViewById(R.id.notifications_welcome);
        welcome.setText(UserStates.getMessage("notifications_welcome").message);

        Configuration configuration = getResources().getConfiguration();
        float density = configuration.fontScale;

        // Shrinks the text as the user's font scale grows, by its square root. A fontScale of 1.0
        // gives 22, and 1.3 gives 22 / 1.14, about 19.3. The same size is used for all three
        // choices.
        final float fontSize = 22 / (float)Math.sqrt(density);

        BaseButton subscribe = findViewById(R.id.notifications_subscribe_button);
        subscribe.enableButton(true);
        subscribe.setTextSize(fontSize);
        subscribe.setText(UserStates.getMessage("notifications_subscribe").message);
        subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.trackPushEnableEvent(PushResponse.YES);
                UserStates.setPushNotificationsStatusSubscribed();
                // Only the subscribe choice registers the push listener, passing the icon used for
                // notifications.
                LocalyticsTracker.setPushNotificationsListener(R.drawable.notification_icon);
                openHomeActivity();
            }
        });

        BaseButton remindLater = findViewById(R.id.notifications_remind_later_button);
        remindLater.setTextSize(fontSize);
        remindLater.setText(UserStates.getMessage("notifications_remind_later").message);
        remindLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.trackPushEnableEvent(PushResponse.REMIND_ME_LATER);
                UserStates.setPushNotificationsStatusRemindLater();
                openHomeActivity();
            }
        });

        CustomFontTextView noThanks = findViewById(R.id.notifications_no_thanks);
        noThanks.setTextSize(fontSize);
        noThanks.setText(UserStates.getMessage("notifications_no_thanks").message);
        noThanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.trackPushEnableEvent(PushResponse.NO_THANKS);
                UserStates.setPushNotificationsStatusNoThanks();
                openHomeActivity();
            }
        });
    }

    private void injectComponent() {
        HVaultApplication.getAppComponent().addNotificationComponent().inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TeaTracker.setGlobalParameter("screen_level_one", "Register");
        TeaTracker.setGlobalParameter("screen_level_two", "PushPrompt");
        TeaTracker.onResume(this);
        LocalyticsTracker.onResume(this);
    }

    /**
     * Removes the two keys set in onResume before pausing, so they are set only while this screen
     * is in front.
     */
    @Override
    protected void onPause() {
        TeaTracker.removeGlobalParameter("screen_level_one");
        TeaTracker.removeGlobalParameter("screen_level_two");
        TeaTracker.onPause(this);
        LocalyticsTracker.onPause(this);
        super.onPause();
    }

    @Override
    public void onBackPressed(){
        //Ignore back presses and require one of the three buttons to be clicked.
    }

    /**
     * CLEAR_TASK combined with NEW_TASK empties the current task so HomeActivity becomes its root,
     * and finish() ends this activity as well. Pressing back from home therefore cannot return to
     * this prompt. The transition uses zoom_enter for the new screen and no animation for this
     * one.
     */
    private void openHomeActivity(){
        Intent homeIntent = new Intent(this, HomeActivity.class);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.startActivity(homeIntent);
        this.overridePendingTransition(R.anim.zoom_enter, 0);
        this.finish();
    }

}
