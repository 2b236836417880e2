/*
 * Shows one collection of videos as a staggered grid of cards under a collapsing app bar that
 * carries the header image, title, banner and video count. On resume the activity reuses its
 * cached list, or asks the presenter to fetch the playlist named by the "id" extra. The presenter
 * answers through showPlayList, which builds the adapter, opens a card and requests watch
 * progress; the progress comes back through onProgressBarsUpdate. A click on a card element plays
 * the video, on the local player or by casting, only for a signed-in user with an active
 * subscription; otherwise the program is kept in static fields so onActivityResult can retry it.
 * Chromecast continuous-playing events are subscribed from onResume to onPause and drive an
 * overlay fragment.
 */
package com.brarelix.svod.historyvault.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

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
import com.brarelix.android.core.log.Log;
import com.brarelix.android.core.utils.WindowDecoratorKt;
import com.brarelix.android.core.utils.imageLoader.ImageLoader;
import com.brarelix.svod.historyvault.Const;
import com.brarelix.svod.historyvault.HVaultApplication;
import com.brarelix.svod.historyvault.R;
import com.brarelix.svod.historyvault.UserStates;
import com.brarelix.svod.historyvault.adapters.ActiveViewController;
import com.brarelix.svod.historyvault.adapters.CollectionDetailsCardAdapter;
import com.brarelix.svod.historyvault.adapters.GridSpacingItemDecoration;
import com.brarelix.svod.historyvault.adapters.OnRecyclerViewItemClickListener;
import com.brarelix.svod.historyvault.di.modules.CollectionDetailsModule;
import com.brarelix.svod.historyvault.presentation.presenter.CollectionDetailsPresenter;
import com.brarelix.svod.historyvault.presentation.view.CollectionDetailsView;
import com.brarelix.svod.historyvault.selector.CollectionDetailsCardSelector;
import com.brarelix.svod.historyvault.util.ActivityUtils;
import com.brarelix.svod.historyvault.util.NavigationUtils;
import com.brarelix.svod.historyvault.util.ResourceUtils;
import com.brarelix.svod.historyvault.video.activity.VideoPlayerActivityV2;
import com.brarelix.svod.historyvault.view.CollectionDetailsAppBarLayout;
import com.brarelix.svod.historyvault.view.CustomRecyclerView;
import com.brarelix.svod.historyvault.view.behaviour.FastScrollDetectingBehaviour;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The presenter holds this activity as its view only between onStart and onStop, so presenter
 * callbacks such as showPlayList and onProgressBarsUpdate rely on that window.
 */
public class CollectionDetailsActivity extends PresentationActivity<CollectionDetailsView> implements
        CollectionDetailsView {

    /**
     * Bundle keys written in onSaveInstanceState and read back in restoreItems.
     */
    private static final String ACTIVE_VIEW_CONTROLLER_PARCELABLE_KEY = "active_view_controller_parcelable_key";
    private static final String APP_BAR_LAYOUT_EXPAND_STATE_KEY = "app_bar_layout_expand_state_key";
    private static final String OPEN_ASSET_STATE_KEY = "open_asset_state_key";
    private static final String RECYCLER_VIEW_STATE = "recycler_view_state";
    @Inject
    CollectionDetailsPresenter presenter;
    @Inject
    Chromecast chromecast;
    @Inject
    ChromecastMiniController chromecastMiniControllerFragment;
    @Inject
    ImageLoader imageLoader;
    /**
     * Static, so the clicked program and its progress outlive this instance. They are set when a
     * click is blocked by the subscription check and read again by onActivityResult to retry that
     * click.
     */
    private static VideoInfo currentProgram;
    private static Long currentProgramProgress;
    private ContinuousPlayingFragment continuousPlayingFragment;
    /**
     * Last list delivered by the presenter; it stays null until showPlayList runs, and onResume
     * rebuilds from it instead of fetching again.
     */
    private List<VideoInfo> videoList = null;
    /**
     * Layout-manager state, taken from the saved bundle or snapshotted on pause, and reapplied
     * each time a new layout manager is built.
     */
    private Parcelable mRecyclerViewState = null;
    private CustomRecyclerView mRecyclerView = null;
    private ImageView mImageView = null;
    private CollectionDetailsAppBarLayout mCollectionDetailsAppBarLayout = null;
    /**
     * Tracks which card is open; it is handed to the adapter and replaced by the parcelled copy in
     * restoreItems.
     */
    private ActiveViewController mActiveViewController = null;
    /**
     * Any card click collapses the app bar, but the asset-detail event is tracked only when the
     * click selects the card.
     */
    private OnRecyclerViewItemClickListener mOnRecyclerViewItemClickListener =
            new OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, boolean cardSelected, VideoInfo videoInfo, int position) {
                    mCollectionDetailsAppBarLayout.setExpanded(false);
                    if (cardSelected)
                        presenter.trackOpenAssetDetailEvent(videoInfo);
                }
            };
    private CollectionDetailsCardAdapter.OnCollectionDetailsClickListener mOnCollectionDetailsClickListener =
            new CollectionDetailsCardAdapter.OnCollectionDetailsClickListener() {
                @Override
                public void onElementClick(VideoInfo program, Long progress, int request) {
                    handleElementClick(program, progress, request);
                }
            };

    /**
     * Re-expands the app bar only for a fast scroll toward the top that ends with the first item
     * fully visible; a fast scroll up from deeper in the list leaves it collapsed.
     */
    private FastScrollDetectingBehaviour.FastScrollBehaviourListener mFastScrollBehaviourListener =
            new FastScrollDetectingBehaviour.FastScrollBehaviourListener() {
                @Override
                public void onFastScroll(FastScrollDetectingBehaviour.FastScrollDirection direction) {
                    Log.d("onFastScroll: " + direction);
                    if (direction == FastScrollDetectingBehaviour.FastScrollDirection.TOP &&
                            isFirstElement()) {
                        mCollectionDetailsAppBarLayout.setExpanded(true);
                    }
                }
            };
    /**
     * True on a fresh start so a passed VIDEO_ASSET is opened once; after a restore it takes the
     * saved value, or false if that key is absent.
     */
    private boolean mShouldOpenAsset = true;
    /**
     * Cleared in onPause and refilled in onResume; clear() leaves the container usable for the
     * next resume.
     */
    private CompositeDisposable chromecastSubscriptions = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_collection_details);
        mRecyclerView = findViewById(R.id.collectiondetails);
        mImageView = findViewById(R.id.headerImageView);
        mCollectionDetailsAppBarLayout = findViewById(R.id.appbar);
        mActiveViewController = new ActiveViewController();

        // restoreItems must follow the findViewById calls because it expands the app bar, and it
        // must come before initViews so the restored scroll state is applied when the layout
        // manager is built.
        restoreItems(savedInstanceState);
        initViews();
    }

    @Override
    protected void injectComponent() {
        // The collection title from the intent goes into the module used to build the injection
        // component for this screen.
        String title = getIntent().getStringExtra("title");
        HVaultApplication.getAppComponent()
                .addCollectionComponent(new CollectionDetailsModule(title))
                .inject(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The play and free-trial requests retry the blocked click with the kept program and
        // progress, unless the store was cancelled. The retry goes through the same sign-in and
        // subscription check.
        if ((requestCode == Const.VIDEO_PLAYER_REQUEST_FROM_ASSET_DETAILS || requestCode == Const.FREE_TRIAL_REQUEST_FROM_ASSET_DETAILS)
                && resultCode != Const.STORE_ACTIVITY_RESULT_CANCEL) {
            handleElementClick(currentProgram, currentProgramProgress, requestCode);
        }
    }

    /**
     * findFirstCompletelyVisibleItemPositions fills one slot per column, so the array is sized to
     * the column count. Only the first column is checked: with 2 columns, {0, 1} gives true and
     * {4, 5} gives false, and a column with no fully visible item reports -1, which also gives
     * false.
     */
    private boolean isFirstElement() {
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) mRecyclerView.getLayoutManager();
        int columns = getResources().getInteger(R.integer.collection_details_card_view_columns);
        int[] firstPositions = new int[columns];
        layoutManager.findFirstCompletelyVisibleItemPositions(firstPositions);
        return (firstPositions[0] == 0);
    }

    /**
     * A null bundle means a fresh start, so the field defaults stay. Otherwise the active card,
     * app bar expansion, open-asset flag and scroll state are all taken from the bundle.
     */
    public void restoreItems(Bundle instanceState) {
        if (instanceState != null) {
            mActiveViewController = instanceState.getParcelable(ACTIVE_VIEW_CONTROLLER_PARCELABLE_KEY);
            mCollectionDetailsAppBarLayout.setExpanded(instanceState.getBoolean(APP_BAR_LAYOUT_EXPAND_STATE_KEY), false);
            mShouldOpenAsset = instanceState.getBoolean(OPEN_ASSET_STATE_KEY, false);
            mRecyclerViewState = instanceState.getParcelable(RECYCLER_VIEW_STATE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(ACTIVE_VIEW_CONTROLLER_PARCELABLE_KEY, mActiveViewController);
        // The flag is stored as "expanded", the inverse of isCollapsed, because restoreItems
        // passes it straight to setExpanded.
        outState.putBoolean(APP_BAR_LAYOUT_EXPAND_STATE_KEY, !mCollectionDetailsAppBarLayout.isCollapsed());
        outState.putBoolean(OPEN_ASSET_STATE_KEY, mShouldOpenAsset);
        outState.putParcelable(RECYCLER_VIEW_STATE, mRecyclerView.getLayoutManager().onSaveInstanceState());
        super.onSaveInstanceState(outState);
    }

    /**
     * The toolbar's own title is hidden, since setToolBarLayout places the title on the collection
     * app bar layout instead.
     */
    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        setToolbarRipple(toolbar);
    }

    /**
     * Gives every image-button child of the toolbar the oval ripple background. It runs after
     * home-as-up is enabled in initToolbar, so the up button can be among those children.
     */
    private void setToolbarRipple(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            final View view = toolbar.getChildAt(i);
            if (view instanceof AppCompatImageButton) {
                AppCompatImageButton imgBtn = (AppCompatImageButton) view;
                imgBtn.setBackgroundDrawable(getToolbarBackArrowDrawable());
            }
        }
    }

    private Drawable getToolbarBackArrowDrawable() {
        return ResourceUtils.getDrawable(getResources(), R.drawable.ripple_oval);
    }

    /**
     * Builds the layout manager and adds spacing: the horizontal margin is passed for both side
     * spacings and the top margin for vertical spacing.
     */
    private void initRecyclerView() {
        int numberOfColumns = getResources().getInteger(R.integer.collection_details_card_view_columns);

        initRecyclerViewManager();
        int spacingHorizontal = getResources().getDimensionPixelSize(R.dimen.collection_details_card_view_margin_right);
        int spacingVertical = getResources().getDimensionPixelOffset(R.dimen.collection_details_card_view_margin_top);

        // The decoration is added only while no adapter is attached, so it is not stacked again
        // once data is bound.
        if (mRecyclerView.getAdapter() == null) {
            mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(numberOfColumns, 0, spacingHorizontal, spacingHorizontal, spacingVertical));
        }
        // Item animations are disabled.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setFastScrollBehaviour(mFastScrollBehaviourListener);
    }

    private void initViews() {
        // A resource flag decides whether this screen is locked to portrait.
        if (getResources().getBoolean(R.bool.potrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        initRecyclerView();
        initToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem i) {
        switch (i.getItemId()) {
            case android.R.id.home:
                NavigationUtils.backToParent(this, null);
                return true;
            default:
                return super.onOptionsItemSelected(i);
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then NavigationUtils.backToParent is called as
        // well.
        super.onBackPressed();
        NavigationUtils.backToParent(this, null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.attachView(this);
    }

    @Override
    protected void onStop() {
        presenter.detachView();
        super.onStop();
    }

    @Override
    protected void onPause() {
        // Cast events stop reaching this screen while it is paused; onResume adds a new
        // subscription.
        chromecastSubscriptions.clear();
        TeaTracker.removeGlobalParameter("screen_level_one");
        TeaTracker.removeGlobalParameter("screen_level_two");
        LocalyticsTracker.onPause(this);

        super.onPause();
        // Runs after super.onPause and only snapshots the grid's scroll state, which the next
        // layout manager restores.
        clearRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Three screen-level tracking parameters are set here; onPause removes only the first two.
        TeaTracker.setGlobalParameter("screen_level_one", "Collection Detail");
        TeaTracker.setGlobalParameter("screen_level_two", TeaTracker.getGlobalParameter("playlist_name"));
        TeaTracker.setGlobalParameter("screen_level_three", ActivityUtils.getExtras(getIntent().getExtras()).getString("title"));
        TeaTracker.onResume(this);
        LocalyticsTracker.onResume(this);
        setToolBarLayout();

        // Rebinds the cached list when present, otherwise starts a fetch whose result arrives in
        // showPlayList.
        attachDataToList(videoList);

        initializeChromecastMiniController();

        WindowDecoratorKt.setLayoutStable(getWindow());

        chromecastSubscriptions.add(addContinuousPlayingSubscription());
    }

    /**
     * The mini controller is placed only when a cast is already running at resume time.
     */
    private void initializeChromecastMiniController(){
        if(chromecast.getSession().isChromecastCasting()) {
            FragmentExtensionsKt.replace(this, chromecastMiniControllerFragment, false, R.id.cast_container);
        }
    }

    /**
     * Routes the three continuous-playing events: Show brings up the next-video fragment, PlayNow
     * casts the next video, and Hide removes the fragment. Errors are only printed. The returned
     * Disposable goes into chromecastSubscriptions so that onPause can end it.
     */
    private Disposable addContinuousPlayingSubscription(){
        ChromecastContinuousPlaying continuousPlaying = chromecast.getContinuousPlaying();
        return continuousPlaying.getEvent().subscribe(new Consumer<ContinuousPlayingEvent>() {
            @Override
            public void accept(ContinuousPlayingEvent continuousPlayingEvent) throws Exception {
                if(continuousPlayingEvent instanceof ContinuousPlayingEvent.Show) {
                    showContinuousPlayingFragment((ContinuousPlayingEvent.Show) continuousPlayingEvent, continuousPlaying);
                } else if(continuousPlayingEvent instanceof ContinuousPlayingEvent.PlayNow) {
                    castNextVideo((ContinuousPlayingEvent.PlayNow) continuousPlayingEvent);
                } else if(continuousPlayingEvent instanceof ContinuousPlayingEvent.Hide) {
                    removeContinuousPlayingFragment();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * The new fragment replaces whatever is in its container, and its own event stream is fed back
     * into the continuous-playing controller so its buttons reach the cast logic.
     */
    private void showContinuousPlayingFragment(ContinuousPlayingEvent.Show continuousPlayingEvent, ChromecastContinuousPlaying continuousPlaying){
        VideoInfo nextVideo = continuousPlayingEvent.getVideoInfo();
        continuousPlayingFragment = ContinuousPlayingFragmentKt.newInstance(nextVideo, chromecast.getSession().getDeviceName());

        FragmentExtensionsKt.replace(this, continuousPlayingFragment, false, R.id.continuous_plaing_fragment_container);
        continuousPlaying.attachContinuousPlayingViewEvents(continuousPlayingFragment.getEvent());
    }

    /**
     * The event carries its own video list, which is handed to the presenter instead of this
     * activity's cached list.
     */
    private void castNextVideo(ContinuousPlayingEvent.PlayNow continuousPlayingEvent){
        VideoInfo nextVideo = continuousPlayingEvent.getVideoInfo();
        List<VideoInfo> videoList = continuousPlayingEvent.getVideoList();

        presenter.castSelectedProgram(nextVideo, videoList);
    }

    private void removeContinuousPlayingFragment(){
        // A Hide with no earlier Show finds the field null and does nothing; the field is reset so
        // a later Hide cannot remove the fragment twice.
        if(continuousPlayingFragment != null) {
            FragmentExtensionsKt.remove(this, continuousPlayingFragment);
            continuousPlayingFragment = null;
        }
    }

    /**
     * Fills the header from the image_url, title and flashline extras, and passes the title to the
     * presenter as the screen state. It runs on every resume.
     */
    public void setToolBarLayout() {
        String image_url, title, flashline;
        Intent intent = getIntent();
        image_url = ActivityUtils.getExtras(intent.getExtras()).getString("image_url");
        title = ActivityUtils.getExtras(intent.getExtras()).getString("title");
        flashline = ActivityUtils.getExtras(intent.getExtras()).getString("flashline");

        Log.d("title: " + title);
        Log.d("url: " + image_url);
        imageLoader.loadWithResize(image_url)
                .into(mImageView);

        mCollectionDetailsAppBarLayout.setTitle(title);
        mCollectionDetailsAppBarLayout.setBanner(flashline);

        presenter.setScreenState(title);
    }

    @Override
    public void showPlayList(List<VideoInfo> videoPlaylist) {
        // The list is cached before the views are built, so a later onResume can rebind it without
        // fetching.
        videoList = videoPlaylist;
        setUpCollectionDetailAppBar(videoPlaylist);
        setUpRecyclerView(videoPlaylist);
    }

    /**
     * A null or empty list counts as missing and triggers a fetch. For example, a first resume
     * with no list fetches by the "id" extra, while a return to this screen with 12 cached videos
     * rebuilds directly. The id must be a decimal integer string, because Integer.valueOf throws
     * NumberFormatException otherwise; if there is no id, nothing is fetched.
     */
    private void attachDataToList(List<VideoInfo> videoList) {
        if (videoList != null && !videoList.isEmpty()) {
            setUpCollectionDetailAppBar(videoList);
            setUpRecyclerView(videoList);
        } else {
            String playlistId = getIntent().getExtras().getString("id");
            if (playlistId != null) {
                presenter.fetchPlaylist(Integer.valueOf(playlistId));
            }
        }
    }

    private void setUpCollectionDetailAppBar(List<VideoInfo> videoPlaylist) {
        int numberOfVideos = videoPlaylist.size();
        mCollectionDetailsAppBarLayout.setNumbersOfVideos(numberOfVideos);
    }

    /**
     * A fresh manager is built on each call, so every rebind starts from the last saved scroll
     * state rather than from the old manager.
     */
    private void initRecyclerViewManager() {
        int numberOfColumns = getResources().getInteger(R.integer.collection_details_card_view_columns);
        StaggeredGridLayoutManager manager;

        manager = new StaggeredGridLayoutManager(numberOfColumns, StaggeredGridLayoutManager.VERTICAL);
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);
        if (mRecyclerViewState != null) {
            mRecyclerView.getLayoutManager().onRestoreInstanceState(mRecyclerViewState);
        }
    }

    private void clearRecyclerView() {
        mRecyclerViewState = mRecyclerView.getLayoutManager().onSaveInstanceState();

    }

    /**
     * swapAdapter is passed false, so views already on screen are not removed and recycled first.
     * After binding, a passed VIDEO_ASSET card is opened once; otherwise the card that
     * mActiveViewController last marked active is reopened. Progress is requested last, once the
     * adapter exists for onProgressBarsUpdate to cast.
     */
    private void setUpRecyclerView(List<VideoInfo> videoPlaylist) {
        initRecyclerViewManager();

        CollectionDetailsCardSelector selector = new CollectionDetailsCardSelector(getApplicationContext(), mRecyclerView);

        CollectionDetailsCardAdapter adapter = new CollectionDetailsCardAdapter(this, videoPlaylist, new ArrayList<>(), mActiveViewController,
                selector, mOnRecyclerViewItemClickListener, imageLoader);
        adapter.setOnCollectionDetailsClickListener(mOnCollectionDetailsClickListener);
        mRecyclerView.swapAdapter(adapter, false);

        if (!openActiveAssetFromStart(selector, videoPlaylist)) {
            selector.openCard(mActiveViewController.getActiveViewPosition());
        }

        presenter.fetchVideosProgresses(videoPlaylist);
    }

    /**
     * Returns true as soon as a VIDEO_ASSET is present on the first bind, even when no playlist
     * item has its id, so the active-card reopen is skipped in that case.
     */
    private boolean openActiveAssetFromStart(CollectionDetailsCardSelector selector,
                                             List<VideoInfo> videoInfos) {
        VideoInfo videoAsset = (VideoInfo) ActivityUtils.getExtras(getIntent().getExtras()).getSerializable("VIDEO_ASSET");
        // The asset is opened only if a video asset was passed to the activity.
        if (videoAsset == null) {
            return false;
        }

        if (!mShouldOpenAsset) {
            return false;
        }

        // Clearing the flag here makes every later rebind, such as on the next resume, reopen the
        // active card instead of this asset.
        mShouldOpenAsset = false;
        mCollectionDetailsAppBarLayout.setExpanded(false);

        // Every index whose id equals the asset's id is restored; for example, a match at index 3
        // calls restoreCard(3).
        for (int i = 0; i < videoInfos.size(); i++) {
            if (videoAsset.getId().equals(videoInfos.get(i).getId())) {
                selector.restoreCard(i);
            }
        }
        return true;
    }

    private void handleElementClick(VideoInfo program, Long progress, int request) {
        // Both a signed-in user and an active subscription are required. On success the kept retry
        // state is cleared; on failure the program and progress are kept for onActivityResult.
        if (UserStates.isSignedIn() && UserStates.isActiveSubscription()) {
            currentProgram = null;
            currentProgramProgress = null;
            playVideo(program, progress);
        } else {
            currentProgram = program;
            currentProgramProgress = progress;
            showInactiveSubscriptionError();
        }
    }

    private void showInactiveSubscriptionError() {
        // The dialog has no negative label and an empty negative callback. Its positive button
        // finishes this screen.
        ErrorDialog.show(
                this,
                getResources().getString(R.string.inactive_subscription_error_title),
                getResources().getString(R.string.inactive_subscription_error_message),
                getResources().getString(R.string.action_sign_out_ok),
                null,
                new FragmentErrorDialog.ErrorDialogCallback() {
                    @Override
                    public void onPositiveClick() {
                        finish();
                    }

                    @Override
                    public void onNegativeClick() {
                    }
                }
        );
    }

    private void playVideo(VideoInfo program, Long progress) {
        // With an active cast session the program is cast together with the cached playlist;
        // otherwise the local player opens. When casting, progress must not be null, because
        // castSelectedProgram takes a primitive long and unboxing null throws.
        if (chromecast.getSession().sessionActivated()) {
            castSelectedProgram(program, progress, videoList);
        } else {
            openVideoPlayer(program);
        }
    }

    @Override
    public void castSelectedProgram(VideoInfo program, long progress, List<VideoInfo> videoList) {
        // Also called by the presenter for a continuous-playing PlayNow. The activity finishes
        // once the remote load has been requested.
        chromecast.loadRemoteMedia(program, progress, videoList);
        finish();
    }

    private void openVideoPlayer(VideoInfo program) {
        final Bundle bundle = new Bundle();
        bundle.putSerializable("VIDEO_ASSET", program);
        bundle.putString("id", ActivityUtils.getExtras(getIntent().getExtras()).getString("id"));
        bundle.putString("title", ActivityUtils.getExtras(getIntent().getExtras()).getString("title"));
        Intent intent = new Intent(this, VideoPlayerActivityV2.class);
        intent = intent.putExtras(bundle);
        // This put comes after putExtras, so the raw "id" extra of this activity overwrites the id
        // taken through ActivityUtils.getExtras.
        intent.putExtra("id", getIntent().getStringExtra("id"));
        startActivity(intent);
        overridePendingTransition(R.anim.zoom_enter, 0);
    }

    /**
     * Assumes an adapter is already attached, which holds because progress is only requested at
     * the end of setUpRecyclerView.
     */
    @Override
    public void onProgressBarsUpdate(List<Pulse> pulses) {
        ((CollectionDetailsCardAdapter) mRecyclerView.getAdapter()).setPulses(pulses);
    }
}
