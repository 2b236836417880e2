/*
 * Plays a bundled splash video while fetching the app configuration, then sends the user to the
 * screen that fits their sign-in and subscription state. onCreate registers the video listeners
 * and then sets the video source. Once the video is prepared, or fails, getConfig checks
 * connectivity and asks the presenter for the config. The presenter can then call this activity's
 * SplashScreenView methods for tracking, support setup, advertising id, waiting for the video and
 * navigation. Each navigation copies the launching intent's extras and action into the new screen
 * and finishes the splash.
 */
package com.brarelix.svod.historyvault.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.brarelix.android.analytics.tracker.LocalyticsTracker;
import com.brarelix.android.analytics.tracker.TeaTracker;
import com.brarelix.android.core.activity.ErrorDialog;
import com.brarelix.android.core.activity.FragmentErrorDialog;
import com.brarelix.android.core.data.config.Config;
import com.brarelix.android.core.data.config.Vendor;
import com.brarelix.android.core.data.config.vendor.ZenDesk;
import com.brarelix.android.core.log.Log;
import com.brarelix.android.core.network.Util;
import com.brarelix.android.ui.util.WaitingDialog;
import com.brarelix.svod.historyvault.HVaultApplication;
import com.brarelix.svod.historyvault.R;
import com.brarelix.svod.historyvault.UserStates;
import com.brarelix.svod.historyvault.activity.registration.AccountActivity;
import com.brarelix.svod.historyvault.activity.registration.LoginActivity;
import com.brarelix.svod.historyvault.activity.registration.RoadblockActivity;
import com.brarelix.svod.historyvault.di.modules.PurchasesModule;
import com.brarelix.svod.historyvault.presentation.presenter.SplashScreenPresenter;
import com.brarelix.svod.historyvault.presentation.view.SplashScreenView;
import com.brarelix.svod.historyvault.service.AdvertisingService;
import com.brarelix.svod.historyvault.util.ActivityUtils;
import com.brarelix.svod.historyvault.util.VideoUtils;
import com.brarelix.svod.historyvault.utils.AudioServiceContext;
import com.google.firebase.iid.FirebaseInstanceId;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import zendesk.core.AnonymousIdentity;
import zendesk.core.Zendesk;
import zendesk.support.Support;

public class SplashScreenActivity extends PresentationActivity<SplashScreenView> implements SplashScreenView {

    private VideoView mVideoView = null;
    private ProgressBar mProgressBar = null;

    @Inject
    AdvertisingService advertisingService;

    @Inject
    SplashScreenPresenter presenter;

    /**
     * Kept so onDestroy can dispose the advertising id request; it stays null until
     * initializeAdvertisingIdClient runs.
     */
    private Disposable advertisingSubscription;

    @Override
    protected void injectComponent() {
        // presenter and advertisingService are null until this injection runs; the splash
        // component gets a PurchasesModule bound to this activity.
        HVaultApplication.getAppComponent()
                .addSplashScreenComponent(new PurchasesModule(this))
                .inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cutout mode field exists only from API 28, so older devices keep the default and the
        // layout stays clear of the notch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        // The listeners are set before startVideo so the prepared and error callbacks are in place
        // before the video source is given.
        setPresenter(presenter, this);
        setContentView(R.layout.activity_splashscreen);

        mVideoView = findViewById(R.id.splash_media_player);
        mProgressBar = findViewById(R.id.progress_bar);
        setVideoViewListeners();
        startVideo();

        LocalyticsTracker.resetLocalyticsSession();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(new AudioServiceContext(newBase));
    }

    @Override
    public void getFirebaseToken() {
        // getToken can return null, so only whether a token exists is logged.
        String token = FirebaseInstanceId.getInstance().getToken();
        // The token itself is a credential and is kept out of the log
        Log.i("Firebase Token received: " + (token != null));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Null when no advertising id request was ever made.
        if (advertisingSubscription != null) {
            advertisingSubscription.dispose();
        }
    }

    @Override
    public void initializeAdvertisingIdClient() {
        // The ad id goes both to TeaTracker as a global parameter and to UserStates as the device
        // id; on error only the stack trace is printed and neither is set.
        advertisingSubscription = advertisingService.getClientInfo()
                .subscribe(
                        info -> {
                            TeaTracker.setGlobalParameter("ad_id", info.getId());
                            UserStates.setDeviceId(info.getId());
                        },
                        Throwable::printStackTrace);
    }

    @Override
    public void initializeZenDesk() {
        // Requires UserStates to already hold a config with a vendor, since brand, env, product id
        // and the Zendesk settings are all read from it.
        Log.i("Got Config: brand = " + UserStates.getConfig().getBrandName() + ", env = " + UserStates.getConfig().getEnv() + ", product_id = " + UserStates.getConfig().getVendor().getEntitlements().getProductId());
        ZenDesk zendesk = UserStates.getConfig().getVendor().getZendesk();
        Zendesk.INSTANCE.init(HVaultApplication.theApp,
                zendesk.getUrl(),
                zendesk.getAppId(),
                zendesk.getClientId());
        AnonymousIdentity identity = new AnonymousIdentity();
        // The anonymous identity is set on Zendesk before Support is initialised on top of it.
        Zendesk.INSTANCE.setIdentity(identity);
        Support.INSTANCE.init(Zendesk.INSTANCE);
    }

    @Override
    public void trackConfig(Config config) {
        Vendor vendor = config.getVendor();
        // The tracker is created from the passed config's vendor before its global parameters are
        // set.
        TeaTracker.create(HVaultApplication.theApp, vendor);
        TeaTracker.setGlobalParameter("gigya_id", UserStates.getUid());
        TeaTracker.setGlobalParameter("app_build_version", "3.3.2");

        // Localytics takes its vendor from the config stored in UserStates, not from the config
        // argument.
        LocalyticsTracker.init(UserStates.getConfig().getVendor());
        LocalyticsTracker.setGlobalParameter("Gigya ID", UserStates.getUid());
    }

    private void setVideoViewListeners() {
        // The config fetch starts only once the video is prepared, so it runs while the video
        // plays; looping is off so completion can fire.
        mVideoView.setOnPreparedListener(
                mp -> {
                    mp.setLooping(false);
                    mp.start();

                    getConfig();
                }
        );
        // When the video ends before the config arrives, the progress bar shows the app is still
        // waiting.
        mVideoView.setOnCompletionListener(
                mp -> mProgressBar.setVisibility(View.VISIBLE)
        );
        // A playback error still starts the config fetch, so a broken video cannot block startup;
        // returning false leaves VideoView to its own default error handling.
        mVideoView.setOnErrorListener(
                (mp, what, extra) -> {
                    Log.e("MediaPlayer error: " + what + " - " + extra);

                    getConfig();

                    return false;
                }
        );
    }

    private void startVideo() {
        String splashFileName = VideoUtils.getSplashFileName(this);

        int resId = this.getResources().getIdentifier(splashFileName, "raw", this.getPackageName());
        String filePath = "android.resource://" + this.getPackageName() + "/" + resId;
        try {
            Uri videoLink = Uri.parse(filePath);
            mVideoView.setVideoURI(videoLink);
        } catch (Exception e) {
            Log.e("Error file path: " + e);
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        TeaTracker.onResume(this);
        LocalyticsTracker.onResume(this);
        // Full-screen mode is applied again on each resume, because leaving the activity can
        // restore the system bars.
        ActivityUtils.setFullScreenMode(getWindow());

        // Pairs with suspend in onPause, so the video's playback resources are given back while
        // the activity is hidden.
        mVideoView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        mVideoView.suspend();
    }

    private void getConfig() {
        // When offline the presenter is not called; the dialog's try-again button runs this same
        // check again.
        if (Util.isInternetOn(this)) {
            presenter.getConfig();
        } else {
            displayNetworkErrorDialog();
        }
    }

    /**
     * Checks run in order, so the first match wins. A deep link wins over all user states. A
     * signed-in user with an active subscription goes home even when registration is in progress.
     * A signed-in user with registration in progress and no subscription goes to profile creation.
     * Any other signed-in user without a subscription goes to the store. Everyone else gets the
     * roadblock.
     */
    @Override
    public void navigateTo() {
        if (hasDeeplink()) {
            handleDeeplink();
        } else if (userIsActive()) {
            openHomeActivity();
        } else if (UserStates.isRegistrationInProgress() && UserStates.isSignedIn()) {
            openRegistrationActivity();
        } else if (userIsNotActive()) {
            openStoreActivity();
        } else {
            openRoadblockActivity();
        }
    }

    private void handleDeeplink() {
        // hasDeeplink already checked that this extra is one of DeepLinkActivity.TARGET_CLASSES,
        // so the cast is to one of those classes.
        Class targetClass = (Class) getIntent().getSerializableExtra("targetClass");

        // A deep link opens its target only for a signed-in user with an active subscription;
        // otherwise login or the store is shown first, with the same extras.
        if (!UserStates.isSignedIn()) {
            openLoginActivity();
        } else if (!UserStates.isActiveSubscription()) {
            openStoreActivity();
        } else {
            openActivityFromDeeplink(targetClass);
        }
    }

    private boolean hasDeeplink() {
        return DeepLinkActivity.TARGET_CLASSES.contains(getIntent().getSerializableExtra("targetClass"));
    }

    private void openActivityFromDeeplink(Class activityClass) {
        // Extras and action are copied so the target receives the deep link data; finish takes the
        // splash off the back stack.
        Intent intentStart = new Intent(this, activityClass);
        if (getIntent().getExtras() != null) {
            intentStart.putExtras(getIntent().getExtras());
        }
        intentStart.setAction(getIntent().getAction());
        startActivity(intentStart);
        finish();
    }

    private void openLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);

        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }

        intent.setAction(getIntent().getAction());

        startActivity(intent);

        finish();
    }

    private void openRoadblockActivity() {
        Intent intent = new Intent(this, RoadblockActivity.class);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        intent.setAction(getIntent().getAction());
        startActivity(intent);
        finish();
    }

    private void openRegistrationActivity() {
        // Login is tracked only on the home and registration paths, not for the store, login or
        // roadblock.
        presenter.trackUserLogin(UserStates.getUid(), UserStates.getEmail());
        Intent intent = new Intent(this, AccountActivity.class);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        // The same AccountActivity is used for the store; this flag makes it open profile creation
        // instead.
        intent.putExtra("open_create_profile", true);
        intent.setAction(getIntent().getAction());
        startActivity(intent);
        finish();
    }

    private void openStoreActivity() {
        Intent intent = new Intent(this, AccountActivity.class);

        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        // Marks the AccountActivity start as purchase only, which sets the store path apart from
        // profile creation.
        intent.putExtra("is_for_purchase_only", true);
        intent.setAction(getIntent().getAction());

        startActivity(intent);

        finish();
    }

    private void openHomeActivity() {
        presenter.trackUserLogin(UserStates.getUid(), UserStates.getEmail());
        Intent intent = new Intent(this, HomeActivity.class);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        intent.setAction(getIntent().getAction());
        startActivity(intent);
        finish();
    }

    private boolean userIsNotActive() {
        return UserStates.isSignedIn() && !UserStates.isActiveSubscription();
    }

    private boolean userIsActive() {
        return UserStates.isSignedIn() && UserStates.isActiveSubscription();
    }

    private void displayNetworkErrorDialog() {
        ErrorDialog.show(this, R.string.error_network_title, R.string.error_network_message, R.string.button_try_again, R.string.button_exit, new FragmentErrorDialog.ErrorDialogCallback() {
            @Override
            public void onPositiveClick() {
                getConfig();
            }

            @Override
            public void onNegativeClick() {
                finish();
            }
        });
    }

    @Override
    public void showWaitingDialog() {
        // The waiting dialog is held back while the video plays and is never stacked when one is
        // already showing.
        if (!mVideoView.isPlaying()) {
            if (!WaitingDialog.isShowing()) {
                WaitingDialog.show(this);
            }
        }
    }

    @Override
    public void hideWaitingDialog() {
        WaitingDialog.dismiss();
    }

    @Override
    public void showError() {
        displayNetworkErrorDialog();
    }

    @Override
    public Completable getVideoObservable() {
        // Completes at once when there is no video view or it is not playing; otherwise it
        // completes when the video ends. The completion listener is replaced, so the progress-bar
        // listener from setVideoViewListeners no longer runs. Disposing therefore clears the
        // listener and shows the progress bar itself.
        return Completable.create(e -> {
            e.setCancellable(() -> {
                if (SplashScreenActivity.this.mVideoView != null){
                    SplashScreenActivity.this.mVideoView.setOnCompletionListener(null);
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            });

            if (SplashScreenActivity.this.mVideoView != null && mVideoView.isPlaying()){
                SplashScreenActivity.this.mVideoView.setOnCompletionListener(mp -> e.onComplete());
            } else {
                e.onComplete();
            }
        });
    }
}
