/*
 * Shows the detail screen for one video asset, read as a serialized VideoInfo from the launching
 * intent under "VIDEO_ASSET", and either plays it locally or casts it. The presenter is attached
 * in onStart and detached in onStop, and it answers this activity through the AssetDetailsView
 * callbacks: progress results go to the seek bar, and the cast callbacks load remote media and
 * finish the screen. A tap on the play button goes through handlePlayButtonAction, then playVideo,
 * which opens the local player or asks the presenter for the collection to cast. Each onResume
 * adds a subscription to Chromecast continuous-playing events, and onPause clears it, so the show,
 * play and hide fragment steps run only while the screen is resumed.
 */
package com.brarelix.svod.historyvault.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.brarelix.android.analytics.tracker.LocalyticsTracker;
import com.brarelix.android.analytics.tracker.TeaTracker;
import com.brarelix.android.chromecast.Chromecast;
import com.brarelix.android.chromecast.continuousPlaying.ChromecastContinuousPlaying;
import com.brarelix.android.chromecast.continuousPlaying.ContinuousPlayingEvent;
import com.brarelix.android.chromecast.continuousPlaying.ContinuousPlayingFragment;
import com.brarelix.android.chromecast.continuousPlaying.ContinuousPlayingFragmentKt;
import com.brarelix.android.chromecast.miniController.ChromecastMiniController;
import com.brarelix.android.core.activity.ErrorDialog;
import com.brarelix.android.core.activity.FragmentErrorDialog;
import com.brarelix.android.core.data.feeds.playlist.VideoInfo;
import com.brarelix.android.core.data.pulse.Pulse;
import com.brarelix.android.core.extensions.FragmentExtensionsKt;
import com.brarelix.android.core.util.DeviceUtil;
import com.brarelix.android.core.utils.WindowDecoratorKt;
import com.brarelix.android.core.utils.imageLoader.ImageLoader;
import com.brarelix.android.core.utils.imageLoader.ImageScaleType;
import com.brarelix.android.core.utils.imageLoader.glide.GlideImageOptions;
import com.brarelix.android.core.utils.imageLoader.glide.ImageLoaderOptions;
import com.brarelix.android.ui.widget.AETNSeekBar;
import com.brarelix.android.ui.widget.CustomFontTextView;
import com.brarelix.svod.historyvault.Const;
import com.brarelix.svod.historyvault.HVaultApplication;
import com.brarelix.svod.historyvault.R;
import com.brarelix.svod.historyvault.UserStates;
import com.brarelix.svod.historyvault.data.ProgressBarData;
import com.brarelix.svod.historyvault.presentation.presenter.AssetDetailsPresenter;
import com.brarelix.svod.historyvault.presentation.view.AssetDetailsView;
import com.brarelix.svod.historyvault.util.VideoPlayerUtils;
import com.brarelix.svod.historyvault.video.activity.VideoPlayerActivityV2;
import com.brarelix.svod.historyvault.video.utils.VideoMetaDataFormatterKt;
import com.brarelix.svod.historyvault.view.FreeTrialBar;
import com.brarelix.svod.historyvault.view.PlayVideoFloatingActionButton;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import javax.inject.Inject;

/**
 * The presenter calls back onProgressBarUpdate, onProgressBarUpdateError and the two
 * castSelectedProgram overloads on this view.
 */
@Deprecated
public class AssetDetailActivity extends BaseActivity implements AssetDetailsView {

    /**
     * Package-private so the members injector in this package can assign it; null until
     * injectComponent runs in onCreate.
     */
    @Inject
    AssetDetailsPresenter presenter;

    @Inject
    Chromecast chromecast;

    @Inject
    ImageLoader imageLoader;

    @Inject
    ChromecastMiniController chromecastMiniControllerFragment;

    /**
     * A tap on the free trial bar opens the same inactive-subscription dialog that a refused play
     * tap opens.
     */
    public FreeTrialBar.OnTrialBarClickCallback mOnTrialBarClickCallback = new FreeTrialBar.OnTrialBarClickCallback() {
        @Override
        public void onClick() {
            showInactiveSubscriptionError();
        }
    };

    private FreeTrialBar mFreeTrialBar;
    /**
     * Set by loadContent and still null when the intent has no "VIDEO_ASSET" extra, which is why
     * onResume checks it before use.
     */
    private VideoInfo mProgram = null;
    private PlayVideoFloatingActionButton mPlayVideoButton;
    private AETNSeekBar seekBar;

    private ContinuousPlayingFragment continuousPlayingFragment;
    /**
     * Holds the continuous-playing subscription; clear() in onPause disposes it but keeps the
     * container usable for the next onResume.
     */
    private CompositeDisposable chromecastSubscriptions = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before the layout is built because bindProgramData, reached through
        // loadContent, uses the presenter and the image loader.
        injectComponent();
        setContentView(R.layout.activity_asset_detail);

        // initBaseView must run first: it finds mPlayVideoButton, which bindProgramData then wires
        // to the play callback.
        initBaseView();
        loadContent();
    }

    private void injectComponent() {
        HVaultApplication.getAppComponent().addAssetDetailsComponent().inject(this);
    }

    /**
     * Called when an activity returns a result to the AssetDetailsActivity, e.g. the
     * VideoPlayerActivityV2.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled store result ends handling before the request code is checked, so that result
        // never refreshes progress or replays.
        if(resultCode == Const.STORE_ACTIVITY_RESULT_CANCEL) return;

        //update the progress bar and play the video again if the result came from the video player
        if(requestCode == Const.VIDEO_PLAYER_REQUEST_FROM_ASSET_DETAILS) {
            // The asset comes from this activity's own launching intent, not from the returned
            // data intent.
            VideoInfo videoInfo = (VideoInfo) getIntent().getSerializableExtra("VIDEO_ASSET");
            presenter.updateProgressBar(videoInfo.getId());
            playVideo();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.attachView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TeaTracker.setGlobalParameter("screen_level_one", "Collection Detail");
        TeaTracker.setGlobalParameter("screen_level_two", TeaTracker.getGlobalParameter("playlist_name"));
        // Without the asset extra (loadContent showed the error window) there is no program.
        if (mProgram != null) TeaTracker.setGlobalParameter("screen_level_three", mProgram.getTitle());
        TeaTracker.onResume(this);
        LocalyticsTracker.onResume(this);

        updateFreeTrialBar();
        // Progress is requested again on each resume so the bar reflects playback done while this
        // screen was hidden.
        if (mProgram != null) this.presenter.updateProgressBar(mProgram.getId());

        initializeChromecastMiniController();

        WindowDecoratorKt.setLayoutStable(getWindow());
        // A fresh subscription is added on every resume; the clear() in onPause keeps only one
        // live at a time.
        chromecastSubscriptions.add(addContinuousPlayingSubscription());
    }

    @Override
    protected void onPause() {
        chromecastSubscriptions.clear();
        TeaTracker.removeGlobalParameter("screen_level_one");
        TeaTracker.removeGlobalParameter("screen_level_two");
        TeaTracker.removeGlobalParameter("screen_level_three");
        LocalyticsTracker.onPause(this);

        super.onPause();
    }

    @Override
    protected void onStop() {
        this.presenter.detachView();
        super.onStop();
    }

    private void initializeChromecastMiniController() {
        // The mini controller fragment is placed only while a cast is running; otherwise nothing
        // is added.
        if(chromecast.getSession().isChromecastCasting()) {
            FragmentExtensionsKt.replace(this, chromecastMiniControllerFragment, false, 2131362019);
        }
    }

    /**
     * Load the content from the intent into the activity.
     */
    private void loadContent() {
        // The same "VIDEO_ASSET" key is read by onActivityResult and written by openVideoPlayer.
        mProgram = (VideoInfo) getIntent().getSerializableExtra("VIDEO_ASSET");
        if(mProgram != null){
            bindProgramData();
        } else {
            VideoPlayerUtils.showErrorWindow(this, getString(R.string.error_movie_not_found));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes back, and the method returns true for every item, so any selected item counts
        // as handled here.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }

        return true;
    }

    /**
     * Only called on devices that are not extra-large tablets; it stretches the root view to the
     * full display width.
     */
    private void adjustMobileWidth() {
        View view = findViewById(R.id.asset_detail_activity);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = DeviceUtil.getDisplayWidth(this);
        view.setLayoutParams(params);
    }

    /**
     * Requires mProgram to be non-null and initBaseView to have run; loadContent guarantees both.
     */
    private void bindProgramData(){
        final ImageView imageView = findViewById(R.id.editorial_asset_details_image);
        final CustomFontTextView title = findViewById(R.id.editorial_asset_details_title);
        final CustomFontTextView description = findViewById(R.id.editorial_details_card_description);
        final CustomFontTextView additionalInfo = findViewById(R.id.editorial_asset_details_additional_info);

        initFreeTrialBar();
        mPlayVideoButton.setOnButtonClickCallback(mOnButtonClickCallback);
        loadImageWithGlide(imageView);

        title.setText(mProgram.getTitle());
        description.setText(mProgram.getDescription());
        String additionalData = VideoMetaDataFormatterKt.getVideoMetaData(mProgram);
        additionalInfo.setText(additionalData);
        // The result of updateProgressBar below comes back through onProgressBarUpdate or
        // onProgressBarUpdateError, which use this seek bar.
        seekBar = findViewById(R.id.progress_container);

        presenter.updateProgressBar(mProgram.getId());
        presenter.setScreenState(mProgram.getTitle());
    }

    private void initFreeTrialBar(){
        mFreeTrialBar = findViewById(R.id.startFreeTrialBar);
        mFreeTrialBar.setOnTrialBarClickCallback(mOnTrialBarClickCallback);
        updateFreeTrialBar();
    }

    /**
     * This method is used to set the free trial bar's visibility. It also updates the text inside
     * the free trial bar.
     */
    private void updateFreeTrialBar(){
        mFreeTrialBar.setTrialBarVisibility();
        mFreeTrialBar.setTrialBarText();
    }

    private void initBaseView(){
        // On extra-large tablets the layout width is kept as inflated and no toolbar is set up.
        if(!DeviceUtil.isXLargeTabletDevice(this)) {
            adjustMobileWidth();
            setUpToolbar();
        }

        mPlayVideoButton = findViewById(R.id.btnPlayVideo);
        mAssetDetailContainer = findViewById(R.id.asset_detail_container);
        setAssetDetailContainerListener();

        seekBar = findViewById(R.id.progress_container);

        mPlayVideoButton.setFabSize(mPlayVideoButton.getBigFabSize());
        mPlayVideoButton.setIconSize(mPlayVideoButton.getBigIconSize());
    }

    private View mAssetDetailContainer;
    /**
     * A tap on the container closes the screen; the null check covers layouts that have no such
     * view.
     */
    private void setAssetDetailContainerListener() {
        if(mAssetDetailContainer != null) {
            mAssetDetailContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }

    /**
     * Returns quietly when the layout has no toolbar or no action bar results from it, leaving the
     * screen without an up button.
     */
    private void setUpToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if(toolbar == null){
            return;
        }
        setSupportActionBar(toolbar);
        final ActionBar ab = getSupportActionBar();
        if(ab == null) {
            return;
        }
        ab.setDisplayShowTitleEnabled(false);
        ab.setHomeButtonEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
    }

    private void loadImageWithGlide(ImageView imageView) {
        ImageLoaderOptions options = new GlideImageOptions().placeholder(R.drawable.h_vault_placeholder)
                .errorPlaceholder(R.drawable.h_vault_placeholder)
                .scaleType(ImageScaleType.FIT_CENTER);

        // Loads the image at the asset's video-ratio size, with the placeholder shown while
        // loading and on error.
        imageLoader.loadWithResize(mProgram.getImages().getSizes().getVideoRatio())
                .options(options)
                .into(imageView);
    }

    private void showInactiveSubscriptionError() {
        // Only the positive button does anything: it finishes this activity. The negative click is
        // empty.
        ErrorDialog.show(AssetDetailActivity.this, getResources().getString(R.string.inactive_subscription_error_title),
                getResources().getString(R.string.inactive_subscription_error_message),
                getResources().getString(R.string.action_sign_out_ok),
                null, new FragmentErrorDialog.ErrorDialogCallback() {
                    @Override
                    public void onPositiveClick() {
                        finish();
                    }

                    @Override
                    public void onNegativeClick() {

                    }
                });
    }

    /**
     * This method opens the video player for a movie.
     */
    private void openVideoPlayer() {
        Bundle extras = new Bundle();
        // The "id" and "title" extras are forwarded unchanged from this activity's intent,
        // together with the asset itself.
        String id = getIntent().getStringExtra("id");
        String title = getIntent().getStringExtra("title");
        extras.putString("id", id);
        extras.putString("title", title);
        extras.putSerializable("VIDEO_ASSET", mProgram);

        Intent videoPlayerIntent = new Intent(AssetDetailActivity.this, VideoPlayerActivityV2.class);
        videoPlayerIntent.putExtras(extras);
        startActivity(videoPlayerIntent);
    }

    public PlayVideoFloatingActionButton.OnButtonClickCallback mOnButtonClickCallback = new PlayVideoFloatingActionButton.OnButtonClickCallback() {
        @Override
        public void onClick() {
            handlePlayButtonAction();
        }
    };

    private void handlePlayButtonAction() {
        // Both conditions are required; a signed-in user without an active subscription also gets
        // the error dialog.
        if ((UserStates.isSignedIn() && UserStates.isActiveSubscription())) {
            playVideo();
        } else {
            showInactiveSubscriptionError();
        }
    }

    private void playVideo() {
        // With an active cast session the presenter fetches the collection and calls back
        // castSelectedProgram(List); otherwise the local player opens.
        if(chromecast.getSession().sessionActivated()) {
            castSelectedProgram();
        } else {
            openVideoPlayer();
        }
    }

    private void castSelectedProgram() {
        String id = getIntent().getStringExtra("id");
        // Integer.parseInt throws NumberFormatException if the "id" extra is missing or not a
        // decimal integer.
        this.presenter.fetchSelectedProgramCollection(Integer.parseInt(id));
    }

    @Override
    public void onProgressBarUpdate(Pulse pulse) {
        // The current subscription state is passed with the pulse so ProgressBarData can take it
        // into account when filling the bar.
        ProgressBarData.updateProgressBar(pulse, seekBar, UserStates.isActiveSubscription());
    }

    /**
     * Hides the progress bar when the progress update fails.
     */
    @Override
    public void onProgressBarUpdateError(){
        // Hides the bar entirely rather than leaving stale progress on screen.
        seekBar.setVisibility(View.GONE);
    }

    private Disposable addContinuousPlayingSubscription() {
        ChromecastContinuousPlaying continuousPlaying = chromecast.getContinuousPlaying();
        // Each event is routed by type. An error ends the stream, is only printed, and no more
        // events arrive until the next onResume subscribes again.
        return continuousPlaying.getEvent().subscribe(new Consumer<ContinuousPlayingEvent>() {
            @Override
            public void accept(ContinuousPlayingEvent continuousPlayingEvent) throws Exception {
                onContinuousPlayingEventReceived(continuousPlayingEvent, continuousPlaying);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });
    }

    private void onContinuousPlayingEventReceived(ContinuousPlayingEvent event, ChromecastContinuousPlaying continuousPlaying) {
        // Event types other than Show, PlayNow and Hide are ignored.
        if(event instanceof ContinuousPlayingEvent.Show) {
            showContinuousPlayingFragment((ContinuousPlayingEvent.Show) event, continuousPlaying);
        } else if(event instanceof ContinuousPlayingEvent.PlayNow) {
            castNextVideo((ContinuousPlayingEvent.PlayNow) event);
        } else if(event instanceof ContinuousPlayingEvent.Hide) {
            removeContinuousPlayingFragment();
        }
    }

    private void showContinuousPlayingFragment(ContinuousPlayingEvent.Show event, ChromecastContinuousPlaying continuousPlaying) {
        // Each Show builds a new fragment for the next video and the current cast device,
        // replacing whatever occupies the container.
        continuousPlayingFragment = ContinuousPlayingFragmentKt.newInstance(event.getVideoInfo(), chromecast.getSession().getDeviceName());
        FragmentExtensionsKt.replace(this, continuousPlayingFragment, false, R.id.continuous_plaing_fragment_container);

        // The fragment's own events feed back into continuous playing, which can then emit PlayNow
        // or Hide to this activity.
        continuousPlaying.attachContinuousPlayingViewEvents(continuousPlayingFragment.getEvent());
    }

    private void castNextVideo(ContinuousPlayingEvent.PlayNow event) {
        VideoInfo info = event.getVideoInfo();
        List<VideoInfo> playlist = event.getVideoList();
        // The presenter answers through castSelectedProgram(VideoInfo, long, List).
        presenter.castSelectedProgram(info, playlist);
    }

    private void removeContinuousPlayingFragment() {
        // The null check lets a Hide arrive when nothing is shown or the fragment was already
        // removed.
        if(continuousPlayingFragment != null) {
            FragmentExtensionsKt.remove(this, continuousPlayingFragment);
            continuousPlayingFragment = null;
        }
    }

    @Override
    public void castSelectedProgram(VideoInfo videoInfo, long progress, List<VideoInfo> videoList) {
        // Starts casting at the given progress with the playlist, then closes the detail screen.
        chromecast.loadRemoteMedia(videoInfo, progress, videoList);
        finish();
    }

    @Override
    public void castSelectedProgram(List<VideoInfo> videoPlaylist) {
        // The start position is read from the seek bar against this program's duration, so casting
        // resumes where local progress left off.
        Long progress = seekBar.getProgress(mProgram.getDuration());
        chromecast.loadRemoteMedia(mProgram, progress, videoPlaylist);
        finish();
    }
}
