/*
 * Builds the featured home screen: a hero banner on top, then horizontal card rows for editorial
 * playlists, recommendations, recently added videos and continue watching. After injection in
 * onCreate and view setup in onCreateView, onViewCreated attaches the presenter and asks for the
 * hero and the editorial list. The presenter answers through the FeaturedView callbacks, and each
 * of those inflates a row and adds it to one of three containers. Every row except continue
 * watching is kept in a map from list id to RecyclerView. That map is how progress results from
 * the presenter find their row, and how onResume and sign-out refresh every row. Card and banner
 * clicks lead to asset details, collection details, playlist details, local playback or a cast
 * session.
 */
package com.brarelix.svod.historyvault.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarelix.android.chromecast.Chromecast;
import com.brarelix.android.core.activity.ErrorDialog;
import com.brarelix.android.core.activity.FragmentErrorDialog;
import com.brarelix.android.core.data.feeds.playlist.VideoInfo;
import com.brarelix.android.core.data.pulse.Pulse;
import com.brarelix.android.core.util.DeviceUtil;
import com.brarelix.android.core.utils.HvaultColumnsCalculator;
import com.brarelix.android.core.utils.imageLoader.ImageLoader;
import com.brarelix.android.ui.IconView;
import com.brarelix.svod.historyvault.Const;
import com.brarelix.svod.historyvault.HVaultApplication;
import com.brarelix.svod.historyvault.R;
import com.brarelix.svod.historyvault.UserStates;
import com.brarelix.svod.historyvault.activity.CollectionDetailsActivity;
import com.brarelix.svod.historyvault.activity.HomeActivity;
import com.brarelix.svod.historyvault.activity.PlaylistDetailsActivity;
import com.brarelix.svod.historyvault.activity.asset.NewAssetDetailsActivity;
import com.brarelix.svod.historyvault.adapters.EditorialDetailsCardAdapter;
import com.brarelix.svod.historyvault.adapters.EditorialPlaylistItemDecoration;
import com.brarelix.svod.historyvault.adapters.VideoPlayerAdapter;
import com.brarelix.svod.historyvault.adapters.VideoPlaylistItemDecorator;
import com.brarelix.svod.historyvault.adapters.data.EditorialDetailsCardItem;
import com.brarelix.svod.historyvault.presenter.FeaturedFragmentPresenter;
import com.brarelix.svod.historyvault.util.NavigationUtils;
import com.brarelix.svod.historyvault.util.UserUtil;
import com.brarelix.svod.historyvault.video.activity.VideoPlayerActivityV2;
import com.brarelix.svod.historyvault.view.FeaturedView;
import com.brarelix.svod.historyvault.view.HeroClickEvent;
import com.brarelix.svod.historyvault.view.HeroView;
import com.brarelix.svod.historyvault.view.HeroViewEntity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * onResume and onPause always cast the host activity to HomeActivity, so this fragment can only be
 * hosted by that activity.
 */
public class FeaturedFragment extends Fragment implements FeaturedView {


    /**
     * The three injected fields are package-private so the members injector in this package can
     * assign them. They stay null until onCreate runs injectComponent.
     */
    @Inject
    ImageLoader imageLoader;

    @Inject
    FeaturedFragmentPresenter presenter;

    @Inject
    Chromecast chromecast;

    private HeroView heroView;
    private LinearLayout mEditorialLayout;
    private LinearLayout mContinueWatchingLayout;
    private LinearLayout mContentwiseLayout;
    /**
     * Maps a row's list id to its RecyclerView. Editorial rows use the primary list id,
     * recommendation rows use the hashCode of the playlist key, and recently added uses 0. Putting
     * a second row under an id already present replaces the mapping, so only the newest row with
     * that id receives progress updates and refreshes.
     */
    private SparseArray<RecyclerView> mEditorialPlayLists = new SparseArray<>();
    /**
     * Registered with the host activity only between onResume and onPause. On sign-out it reruns
     * the row refresh, so every registered row is redrawn and its progress is requested again.
     */
    private UserUtil.RegistrationListener mRegisterListener = new UserUtil.RegistrationListener() {
        @Override public void onSignOut() {
            refreshEditorialsPlaylistView();
        }
    };
    /**
     * Parent passed to onCreateView. Later row inflations use it so the card layout gets that
     * parent's layout params without being attached to it.
     */
    private ViewGroup container;
    private CompositeDisposable chromecastSubscriptions = new CompositeDisposable();

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection runs here, before onCreateView and onViewCreated use the presenter, the image
        // loader and the cast field.
        injectComponent();
    }

    private void injectComponent() {
        HVaultApplication.getAppComponent()
            .addHomeComponent()
            .addFeaturedFragmentComponent()
            .inject(this);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // onViewCreated attaches the presenter again to a recreated view.
        presenter.detachView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.container = container;
        View view = inflater.inflate(R.layout.fragment_featured, container, false);

        heroView = view.findViewById(R.id.heroView);
        // Hero clicks are routed to handleHeroClickEvent; an error in the click stream is only
        // printed.
        heroView.getHeroClickEvent()
            .subscribe(new Consumer<HeroClickEvent>() {
                @Override public void accept(HeroClickEvent heroClickEvent) throws Exception {
                    handleHeroClickEvent(heroClickEvent);
                }
            }, new Consumer<Throwable>() {
                @Override public void accept(Throwable throwable) throws Exception {
                    throwable.printStackTrace();
                }
            });

        mEditorialLayout = view.findViewById(R.id.playlistContainer);
        mContinueWatchingLayout = view.findViewById(R.id.continueWatchingContainer);
        mContentwiseLayout = view.findViewById(R.id.contentwiseContainer);

        // On extra-large tablets this turns off paging in the host's view pager. On other devices
        // the host activity is not touched here.
        if (DeviceUtil.isXLargeTabletDevice(getContext())) {
            ((HomeActivity) getActivity()).getViewPager().setPagingEnabled(false);
        }

        return view;
    }

    private void handleHeroClickEvent(HeroClickEvent heroClickEvent) {
        // Only the Videos and Expositions kinds are handled; any other kind of hero click does
        // nothing.
        if (heroClickEvent instanceof HeroClickEvent.Videos) {
            showAssetDetails(((HeroClickEvent.Videos) heroClickEvent).getVideo());
        } else if (heroClickEvent instanceof HeroClickEvent.Expositions) {
            showCollectionDetails(((HeroClickEvent.Expositions) heroClickEvent).getVideo());
        }
    }

    private void showAssetDetails(VideoInfo banner) {
        // Unlike card clicks, the hero passes empty strings for title and id, and gives tracking
        // an empty playlist title and a false contentwise flag.
        startActivity(new Intent(getActivity(), NewAssetDetailsActivity.class)
            .putExtra("VIDEO_ASSET", (Serializable) banner)
            .putExtra("title", "")
            .putExtra("id", ""));

        presenter.trackAssetDetails(banner.getTitle(), "", banner.getGenres(), false);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attaching comes before the two requests, so the presenter has a view to deliver the hero
        // and editorial results to.
        presenter.attachView(this);

        presenter.getHeroVideo();
        presenter.getEditorialPlayList(Const.EDITORIAL_PLAY_LIST_ID);
    }

    /**
     * The header shows the first sample's title. Both the header and its arrow open playlist
     * details with the sample's primary list id as a string, the row's videos and a false
     * contentwise flag.
     */
    private void setUpEditorialCardBanner(
        View wholeView, final VideoInfo firstPlaylistSample, final List<VideoInfo> playlist) {

        final TextView playlistTitle = wholeView.findViewById(R.id.editorial_title);
        IconView arrow = wholeView.findViewById(R.id.editorial_arrow);

        playlistTitle.setText(firstPlaylistSample.getTitle());
        playlistTitle.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                showPlaylistDetails(firstPlaylistSample.getTitle(), String.valueOf(firstPlaylistSample.getLists().getPrimaryList()), playlist, false);
            }
        });

        arrow.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {

                showPlaylistDetails(firstPlaylistSample.getTitle(), String.valueOf(firstPlaylistSample.getLists().getPrimaryList()), playlist, false);
            }
        });
    }

    @Override public void onResume() {
        super.onResume();
        ((HomeActivity) getActivity()).registerRegistrationListener(mRegisterListener);
        // Redraws rows built before the pause and asks again for their progress, since progress
        // may have changed while another screen was shown.
        refreshEditorialsPlaylistView();

        // Continue watching is requested on every resume; showContinueWatching replaces the
        // previous row instead of adding another one.
        presenter.getContinueWatchingPlaylist();
    }

    @Override public void onPause() {
        super.onPause();
        ((HomeActivity) getActivity()).unregisterRegistrationListener(mRegisterListener);
        chromecastSubscriptions.clear();
    }

    /**
     * Walks the map by index; keyAt and valueAt at the same index give one row's id and its
     * recycler. Every registered recycler must hold an EditorialDetailsCardAdapter, or the cast
     * fails.
     */
    private void refreshEditorialsPlaylistView() {
        for (int i = 0; i < mEditorialPlayLists.size(); ++i) {
            RecyclerView currentRecycler = mEditorialPlayLists.valueAt(i);
            EditorialDetailsCardAdapter adapter =
                (EditorialDetailsCardAdapter) currentRecycler.getAdapter();
            adapter.refreshViews();
            presenter.fetchVideosProgresses(mEditorialPlayLists.keyAt(i), adapter.getVideos());
        }
    }

    /**
     * Unlike the refresh, this swaps each recycler's adapter for itself instead of calling
     * refreshViews; passing false keeps the current item views. It runs after every new row, so
     * every row, the new one included, requests its progress again, and the callers then request
     * the new row once more.
     */
    private void initEditorialsPlaylistView() {
        for (int i = 0; i < mEditorialPlayLists.size(); ++i) {
            RecyclerView currentRecycler = mEditorialPlayLists.valueAt(i);
            EditorialDetailsCardAdapter adapter =
                (EditorialDetailsCardAdapter) currentRecycler.getAdapter();
            currentRecycler.swapAdapter(adapter, false);
            presenter.fetchVideosProgresses(mEditorialPlayLists.keyAt(i), adapter.getVideos());
        }
    }

    /**
     * The dialog has only a positive button. It finishes the host activity if one is still
     * attached, and the negative callback does nothing.
     */
    private void showInactiveSubscriptionError() {
        ErrorDialog.show((AppCompatActivity) getActivity(),
            getResources().getString(R.string.inactive_subscription_error_title),
            getResources().getString(R.string.inactive_subscription_error_message),
            getResources().getString(R.string.action_sign_out_ok), null,
            new FragmentErrorDialog.ErrorDialogCallback() {
                @Override public void onPositiveClick() {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }

                @Override public void onNegativeClick() {
                }
            });
    }

    /**
     * The item count comes from the row's list size at the time the row is built.
     */
    private RecyclerView.ItemDecoration getEditorialPlaylistItemDecoration(int itemCount) {
        return new EditorialPlaylistItemDecoration(this.getResources(), itemCount);
    }

    /**
     * The primary list id is boxed and handed with the collection to NavigationUtils, whose extras
     * are then put on the intent.
     */
    private void showCollectionDetails(VideoInfo collection) {
        Intent intent = new Intent(getContext(), CollectionDetailsActivity.class);
        intent.putExtras(NavigationUtils.putCollectionDetailsExtras(collection,
            Integer.valueOf(collection.getLists().getPrimaryList()), intent.getExtras()));
        startActivity(intent);
    }

    /**
     * The id extra is the feed list id the details screen fetches when it gets no videos; rows
     * that stand for no feed list pass none. The list is copied into an ArrayList because
     * putParcelableArrayList takes only that type. The caller needs an attached activity for the
     * transition override.
     */
    private void showPlaylistDetails(String playlistTitle, String playlistId, List<VideoInfo> playlistVideos,
                                     boolean isFullEpisodePlaylist) {
        final Intent intent = new Intent(getContext(), PlaylistDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", playlistTitle);
        bundle.putString("id", playlistId);
        bundle.putBoolean("contentwise_playlist", isFullEpisodePlaylist);
        bundle.putParcelableArrayList("list", new ArrayList<>(playlistVideos));
        intent.putExtras(bundle);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.left_swipe, R.anim.right_swipe);
    }

    // ----------------------------- FeaturedView ---------------------------------------------- //

    @Override
    public void initializeEditorialPlaylist(final String playlistTitle,
                                            final List<VideoInfo> playlistVideos, VideoInfo firstPlaylistSample) {
        // The row is keyed by the first sample's primary list id, the same id its header passes to
        // the details screen. initializeListView registers the recycler in the map before
        // initEditorialsPlaylistView walks it, so the new row is included in that walk.
        View playlist =
            LayoutInflater.from(container.getContext()).inflate(R.layout.layout_editorial_card, container, false);
        setUpEditorialCardBanner(playlist, firstPlaylistSample, playlistVideos);
        int editorialId = firstPlaylistSample.getLists().getPrimaryList();
        // playlistTitle goes to the adapter and to card clicks, while the header shows the first
        // sample's title set above.
        initializeListView(editorialId, playlist, playlistVideos, playlistTitle, false, false);
        mEditorialLayout.addView(playlist);
        initEditorialsPlaylistView();
        presenter.fetchVideosProgresses(editorialId, playlistVideos);
    }

    @Override
    public void initializeRecommendationPlaylist(String playlistKey, String playlistTitle, List<VideoInfo> playlistVideos) {
        View playlist =
            LayoutInflater.from(container.getContext()).inflate(R.layout.layout_editorial_card, container, false);

        setupPlaylistTitle(playlistVideos, playlist, playlistTitle, true);
        // Recommendation rows have no numeric list id, so the key's hashCode is both the map key
        // and the adapter's list id. Their header passes no id, and the contentwise flag is true;
        // that flag also reaches click tracking.
        int editorialId = playlistKey.hashCode();
        initializeListView(editorialId, playlist, playlistVideos, playlistTitle, false, true);
        mContentwiseLayout.addView(playlist);
        initEditorialsPlaylistView();
        presenter.fetchVideosProgresses(editorialId, playlistVideos);
    }

    /**
     * Registers the row's recycler under listId, lays it out horizontally, and gives it a new card
     * adapter that starts with an empty pulse list. Pulses arrive later through
     * onProgressBarsUpdate under the same id. The adapter receives the id as a string, so 0
     * becomes "0".
     */
    private void initializeListView(Integer listId, View playlist,
                                    final List<VideoInfo> playlistVideos, final String playlistTitle,
                                    final boolean oneLineScroll, boolean contentwisePlaylist) {
        RecyclerView recyclerView =
            playlist.findViewById(R.id.card_editorial_details_recycler);
        mEditorialPlayLists.put(listId, recyclerView);

        final HvaultColumnsCalculator columnsCalculator = new HvaultColumnsCalculator(getContext());
        recyclerView.setLayoutManager(
            new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        EditorialDetailsCardAdapter editorialDetailsCardAdapter =
            new EditorialDetailsCardAdapter(columnsCalculator, listId.toString(), playlistVideos,
                new ArrayList<Pulse>(), playlistTitle, imageLoader);

        subscribeDetailCardItemClickEvent(editorialDetailsCardAdapter, contentwisePlaylist);

        // A freshly inflated recycler has no adapter yet, so the decoration is added once, before
        // the first setAdapter, and decorations do not stack on a recycler that already has an
        // adapter.
        if (recyclerView.getAdapter() == null) {
            recyclerView.addItemDecoration(getEditorialPlaylistItemDecoration(playlistVideos.size()));
        }

        recyclerView.setAdapter(editorialDetailsCardAdapter);
        // Every caller here passes false, so focus is not requested.
        if (oneLineScroll) {
            playlist.requestFocus(View.FOCUS_DOWN);
        }
    }

    private void subscribeDetailCardItemClickEvent(EditorialDetailsCardAdapter editorialDetailsCardAdapter, final boolean isFullEpisodePlaylist) {
        // Play-button items go through the subscription check, and plain card items open asset
        // details with the row's contentwise flag. Other item kinds are ignored, and errors are
        // only printed.
        editorialDetailsCardAdapter.itemClickEvent
            .subscribe(new Consumer<EditorialDetailsCardItem>() {
                @Override public void accept(EditorialDetailsCardItem editorialDetailsCardItem) throws Exception {
                    if (editorialDetailsCardItem instanceof EditorialDetailsCardItem.EditorialDetailsPlayButton) {
                        performOnPlayVideoFabClick((EditorialDetailsCardItem.EditorialDetailsPlayButton) editorialDetailsCardItem);
                    } else if (editorialDetailsCardItem instanceof EditorialDetailsCardItem.EditorialDetailsCard) {
                        startEditorialAssetDetailActivity((EditorialDetailsCardItem.EditorialDetailsCard) editorialDetailsCardItem, isFullEpisodePlaylist);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override public void accept(Throwable throwable) throws Exception {
                    throwable.printStackTrace();
                }
            });
    }

    private void performOnPlayVideoFabClick(EditorialDetailsCardItem.EditorialDetailsPlayButton editorialDetailsCardItemButton) {
        // Playback needs an active subscription; without one, the inactive-subscription dialog is
        // shown and nothing plays.
        if (UserStates.isActiveSubscription()) {
            playVideo(editorialDetailsCardItemButton);
        } else {
            showInactiveSubscriptionError();
        }

    }

    private void playVideo(EditorialDetailsCardItem.EditorialDetailsPlayButton card) {
        // With an active cast session the video goes to the receiver instead of the local player.
        if (chromecast.getSession().sessionActivated()) {
            castSelectedProgram(card);
        } else {
            startVideoPlayActivity(card);
        }
    }

    private void castSelectedProgram(EditorialDetailsCardItem.EditorialDetailsPlayButton card) {
        VideoInfo videoInfo = card.getVideoInfo();
        // The card's progress is the start position, and the card's whole video list is sent along
        // with the chosen video.
        long currentVideoPosition = card.getProgress();

        chromecast.loadRemoteMedia(videoInfo, currentVideoPosition, card.getVideos());
    }

    /**
     * The player gets the card's playlist title and id. It starts from the host activity with no
     * transition override, unlike the details screens.
     */
    private void startVideoPlayActivity(EditorialDetailsCardItem.EditorialDetailsPlayButton card) {
        VideoInfo videoInfo = card.getVideoInfo();
        String parentListId = card.getPlaylistId();

        Bundle arguments = new Bundle();
        arguments.putSerializable("VIDEO_ASSET", videoInfo);
        arguments.putString("title",
            card.getPlaylistTitle());

        Intent intent =
            new Intent(getActivity(), VideoPlayerActivityV2.class).putExtras(arguments);
        intent.putExtra("id", parentListId);
        getActivity().startActivity(intent);
    }

    /**
     * The presenter's pulse is set on every open: it gets the card's pulse if there is one and is
     * cleared otherwise, so a pulse from an earlier card is not left behind.
     */
    private void startEditorialAssetDetailActivity(EditorialDetailsCardItem.EditorialDetailsCard cardItem, boolean isContentwisePlaylist) {
        Bundle bundle = new Bundle();

        VideoInfo videoInfo = cardItem.getVideoInfo();
        bundle.putSerializable("VIDEO_ASSET", videoInfo);
        Pulse pulse = cardItem.getPulse();
        if (pulse != null) {
            presenter.providePulse(pulse);
        } else {
            presenter.clearPulse();
        }
        bundle.putString("title", cardItem.getPlaylistTitle());
        bundle.putString("id", cardItem.getPlaylistId());
        Intent intent =
            new Intent(getActivity(), NewAssetDetailsActivity.class).putExtras(bundle);
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.fade_in_and_scale,
            R.anim.fade_out_and_scale);

        // Tracking runs after the activity start and passes the row's contentwise flag.
        presenter.trackAssetDetails(videoInfo.getTitle(), cardItem.getPlaylistTitle(), videoInfo.getGenres(), isContentwisePlaylist);
    }

    /**
     * The id must be one registered by initializeListView. The continue watching row is never
     * registered, so it gets its pulses only through showContinueWatching.
     */
    @Override public void onProgressBarsUpdate(int listId, List<Pulse> pulses) {
        EditorialDetailsCardAdapter cardAdapter =
            (EditorialDetailsCardAdapter) mEditorialPlayLists.get(listId).getAdapter();
        cardAdapter.setPulses(pulses);
    }

    // ----------------------------- view ---------------------------------------------- //

    @Override public void showHeroData(HeroViewEntity data) {
        // The data is set before the hero is made visible.
        heroView.setVideoData(data);
        heroView.setVisibility(View.VISIBLE);
    }

    @Override public void hideHeroData() {
        heroView.setVisibility(View.GONE);
    }

    @Override
    public void showRecentlyAddedPlaylist(final List<VideoInfo> recentlyAddedVideos) {
        View playlist =
            LayoutInflater.from(container.getContext()).inflate(R.layout.layout_editorial_card, container, false);
        // Recently added uses 0 as its list id and a fixed title. Its header opens details with no
        // id and a false contentwise flag.
        final String title = "Recently Added";
        setupPlaylistTitle(recentlyAddedVideos, playlist, title, false);
        initializeListView(0, playlist, recentlyAddedVideos, title, false, false);
        mEditorialLayout.addView(playlist);
        initEditorialsPlaylistView();
        presenter.fetchVideosProgresses(0, recentlyAddedVideos);
    }

    @Override public void showContinueWatching(List<Pulse> pulses,
                                               List<VideoInfo> playlistVideos) {
        // An empty list hides the whole section. Otherwise the old row is removed and a new one is
        // added, so repeated calls from each onResume leave a single row.
        if (!playlistVideos.isEmpty()) {
            mContinueWatchingLayout.setVisibility(View.VISIBLE);

            View playlist = LayoutInflater.from(container.getContext())
                .inflate(R.layout.layout_editorial_card, container, false);
            TextView playlistTitle = playlist.findViewById(R.id.editorial_title);
            TextView arrow = playlist.findViewById(R.id.editorial_arrow);
            // The header gets no click listener and its arrow is hidden, so this row has no link
            // to playlist details.
            playlistTitle.setText("CONTINUE WATCHING");
            arrow.setVisibility(View.GONE);

            initializeContinueWatchingPlaylist(playlist, playlistVideos, pulses);
            mContinueWatchingLayout.removeAllViews();
            mContinueWatchingLayout.addView(playlist);
        } else {
            mContinueWatchingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike setUpEditorialCardBanner, the header shows the given title instead of a sample's, and
     * it carries the caller's contentwise flag.
     */
    private void setupPlaylistTitle(final List<VideoInfo> playlistVideos, View playlist, final String playlistTitle, final boolean contentwisePlaylist) {
        TextView playlistTextView = playlist.findViewById(R.id.editorial_title);
        TextView playlistLinkArrow = playlist.findViewById(R.id.editorial_arrow);
        playlistTextView.setText(playlistTitle);
        playlistTextView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                showPlaylistDetails(playlistTitle, null, playlistVideos, contentwisePlaylist);
            }
        });
        playlistLinkArrow.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                showPlaylistDetails(playlistTitle, null, playlistVideos, contentwisePlaylist);
            }
        });
    }

    // ---------------- Continue Watching Section Initialization --------------- //

    private void initializeContinueWatchingPlaylist(View wholeView,
                                                    List<VideoInfo> playlist, List<Pulse> pulses) {
        RecyclerView recyclerView =
            wholeView.findViewById(R.id.card_editorial_details_recycler);

        final HvaultColumnsCalculator columnsCalculator = new HvaultColumnsCalculator(getContext());
        recyclerView.setLayoutManager(
            new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        VideoPlayerAdapter videoPlayerAdapter =
            new VideoPlayerAdapter(columnsCalculator, playlist, pulses, "CONTINUE WATCHING", imageLoader);

        if (recyclerView.getAdapter() == null) {
            recyclerView.addItemDecoration(new VideoPlaylistItemDecorator(getResources(), playlist.size()));
        }

        recyclerView.setAdapter(videoPlayerAdapter);
        subscribeContinueWatchingClickEvent(videoPlayerAdapter);
    }

    /**
     * Both streams cast to EditorialDetailsCard, so the adapter is expected to emit only that
     * kind. Unlike editorial play buttons, play clicks here go to NewAssetDetailsActivity rather
     * than through the subscription check and the cast choice.
     */
    private void subscribeContinueWatchingClickEvent(VideoPlayerAdapter adapter) {
        adapter.itemClickEvent
            .subscribe(new Consumer<EditorialDetailsCardItem>() {
                @Override public void accept(EditorialDetailsCardItem editorialDetailsCardItem) throws Exception {
                    startEditorialAssetDetailActivity((EditorialDetailsCardItem.EditorialDetailsCard) editorialDetailsCardItem, false);
                }
            }, new Consumer<Throwable>() {
                @Override public void accept(Throwable throwable) throws Exception {
                    throwable.printStackTrace();
                }
            });

        adapter.playClickEvent
            .subscribe(new Consumer<EditorialDetailsCardItem>() {
                @Override public void accept(EditorialDetailsCardItem editorialDetailsCardItem) throws Exception {
                    startVideoPlayer((EditorialDetailsCardItem.EditorialDetailsCard) editorialDetailsCardItem, false);
                }
            }, new Consumer<Throwable>() {
                @Override public void accept(Throwable throwable) throws Exception {
                    throwable.printStackTrace();
                }
            });
    }

    /**
     * Same steps as startEditorialAssetDetailActivity, plus auto_run_video set to true. It opens
     * the asset details screen, not the player activity, and its only caller passes false for
     * tracking.
     */
    private void startVideoPlayer(EditorialDetailsCardItem.EditorialDetailsCard cardItem, boolean isFullEpisodePlaylist) {
        Bundle bundle = new Bundle();

        VideoInfo videoInfo = cardItem.getVideoInfo();
        bundle.putSerializable("VIDEO_ASSET", videoInfo);
        bundle.putBoolean("auto_run_video", true);
        Pulse pulse = cardItem.getPulse();
        if (pulse != null) {
            presenter.providePulse(pulse);
        } else {
            presenter.clearPulse();
        }
        bundle.putString("title", cardItem.getPlaylistTitle());
        bundle.putString("id", cardItem.getPlaylistId());
        Intent intent =
            new Intent(getActivity(), NewAssetDetailsActivity.class).putExtras(bundle);
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.fade_in_and_scale,
            R.anim.fade_out_and_scale);

        presenter.trackAssetDetails(videoInfo.getTitle(), cardItem.getPlaylistTitle(), videoInfo.getGenres(), isFullEpisodePlaylist);
    }
}
