/*
 * Binds a grid of video cards, each with an image, title, description, play button, trial bar and
 * watch-progress bar, and lets a tapped card be expanded as the active card. Card taps go to
 * CollectionDetailsCardSelector, which selects or unselects the card and reports back through
 * onSelectFinished or onUnSelectFinished. Those callbacks store the chosen view and position in
 * the shared ActiveViewController and set or clear the analytics screen levels. Progress comes
 * from the pulses list, matched to each video by ID, and setPulses rebinds every row when that
 * list changes. Play and trial-bar taps go to an optional OnCollectionDetailsClickListener, and
 * card taps go to an OnRecyclerViewItemClickListener.
 */
package com.brarelix.svod.historyvault.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarelix.android.analytics.tracker.TeaTracker;
import com.brarelix.android.core.data.feeds.playlist.VideoInfo;
import com.brarelix.android.core.data.pulse.Pulse;
import com.brarelix.android.core.log.Log;
import com.brarelix.android.core.utils.imageLoader.ImageLoader;
import com.brarelix.android.core.utils.imageLoader.ImageScaleType;
import com.brarelix.android.core.utils.imageLoader.ImageTransition;
import com.brarelix.android.core.utils.imageLoader.glide.GlideImageOptions;
import com.brarelix.android.core.utils.imageLoader.glide.ImageLoaderOptions;
import com.brarelix.android.ui.widget.AETNSeekBar;
import com.brarelix.android.ui.widget.CustomFontTextView;
import com.brarelix.svod.historyvault.Const;
import com.brarelix.svod.historyvault.R;
import com.brarelix.svod.historyvault.UserStates;
import com.brarelix.svod.historyvault.data.ProgressBarData;
import com.brarelix.svod.historyvault.selector.CollectionDetailsCardSelector;
import com.brarelix.svod.historyvault.view.CollectionDetailsDescriptionView;
import com.brarelix.svod.historyvault.view.CustomCardView;
import com.brarelix.svod.historyvault.view.CustomCoordinatorLayout;
import com.brarelix.svod.historyvault.view.CustomFloatingActionButton;
import com.brarelix.svod.historyvault.view.FreeTrialBar;
import com.brarelix.svod.historyvault.view.PlayVideoFloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public class CollectionDetailsCardAdapter extends RecyclerView.Adapter<CollectionDetailsCardAdapter.ViewHolder> implements CollectionDetailsCardSelector.OnSelectionListener {

    private static final int WRONG_PLAY_BUTTON_LEFT_POSITION = 0;
    private Activity mActivity = null;
    /**
     * Backs getItemCount and getItem; the list is stored by reference, so changes to it must be
     * matched by the adapter's change notifications.
     */
    private List<VideoInfo> mDocumentList = null;
    /**
     * Replaced as a whole by the constructor and setPulses; findVideoPulse iterates it during
     * every bind, so it must not be null once rows are bound.
     */
    private List<Pulse> pulses = new ArrayList<>();
    /**
     * Holds the expanded card's view and adapter position; binding and the attach/detach hooks
     * read it, and the selection callbacks write it.
     */
    private ActiveViewController mActiveViewController = null;
    private OnCollectionDetailsClickListener mOnCollectionDetailsClickListener;
    private CollectionDetailsCardSelector mCollectionDetailsCardSelector;
    private OnRecyclerViewItemClickListener mListener = null;
    private ImageLoader imageLoader;

    public CollectionDetailsCardAdapter(Activity activity, List<VideoInfo> documentList, List<Pulse> pulses, ActiveViewController activeViewController,
                                        CollectionDetailsCardSelector collectionDetailsCardSelector,
                                        OnRecyclerViewItemClickListener listener,ImageLoader imageLoader) {

        this.mActivity = activity;
        this.mDocumentList = documentList;
        this.pulses = pulses;
        this.mActiveViewController = activeViewController;
        this.mCollectionDetailsCardSelector = collectionDetailsCardSelector;
        // Registers this adapter so the selector's onSelectFinished and onUnSelectFinished calls
        // come back here, which means the selector passed in must not be null.
        this.mCollectionDetailsCardSelector.setOnSelectionListener(CollectionDetailsCardAdapter.this);
        this.mListener = listener;
        this.imageLoader = imageLoader;
    }

    public void setOnCollectionDetailsClickListener(OnCollectionDetailsClickListener onCollectionDetailsClickListener) {
        this.mOnCollectionDetailsClickListener = onCollectionDetailsClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.collection_details_card_view, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onViewDetachedFromWindow(CollectionDetailsCardAdapter.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // When the active card scrolls out of the window the selector hides its expanded state;
        // the attach hook below shows it again using the stored position.
        if (mActiveViewController.isActiveView(holder.getAdapterPosition())) {
            mCollectionDetailsCardSelector.hideCard(mActiveViewController.getActiveView());
        }
    }

    @Override
    public void onViewAttachedToWindow(CollectionDetailsCardAdapter.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (mActiveViewController.isActiveView(holder.getAdapterPosition())) {
            mCollectionDetailsCardSelector.showCard(mActiveViewController.getActiveView(), mActiveViewController.getActiveViewPosition());
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final VideoInfo videoInfo = getItem(position);

        ImageLoaderOptions options = new GlideImageOptions()
                .scaleType(ImageScaleType.FIT_CENTER);
        // FIT_CENTER with a cross-fade keeps the whole image visible inside the card's image view.
        imageLoader.loadWithResize(getItem(position).getImages().getSizes().getVideoRatio())
                .options(options)
                .transition(ImageTransition.CROSS_FADE)
                .into(holder.mCardImage);

        holder.mCardTitle.setText(videoInfo.getTitle());

        holder.mCustomCardView.setListener(new CustomCardView.CustomCardViewEventListener() {
            @Override
            public void onClick(View view) {
                changeDescriptionMaxLines(view);

                // Stays false unless this tap starts a new selection, so the item listener can
                // tell a selection from an unselect or an ignored tap.
                boolean isSelect = false;

                // Taps are acted on only while no selector transition is in progress: an inactive
                // card is selected and the active card is unselected. During a transition neither
                // happens, but the item listener is still told about the tap.
                if (!mActiveViewController.isActiveView(position) && !mCollectionDetailsCardSelector.isInProgress()) {
                    isSelect = true;
                    selectView(view, position);
                } else if (mActiveViewController.isActiveView(position) && !mCollectionDetailsCardSelector.isInProgress()) {
                    unSelectView(view);
                }
                performOnRecyclerViewOnClick(view, isSelect, position);
            }
        });

        setPlayIconSize(holder);
        holder.mCustomFloatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The option code tells the listener which control was tapped: the play button or
                // the trial bar.
                invokeOnPlayVideo(videoInfo, holder.mProgressBar, Const.VIDEO_PLAYER_REQUEST_FROM_ASSET_DETAILS);
            }
        });

        holder.mFreeTrialBar.setOnTrialBarClickCallback(new FreeTrialBar.OnTrialBarClickCallback() {
            @Override
            public void onClick() {
                invokeFreeTrialBar(videoInfo, holder.mProgressBar, Const.FREE_TRIAL_REQUEST_FROM_ASSET_DETAILS);
            }
        });

        setFreeTrialBarState(holder);

        setProgressBarStatus(holder, videoInfo);

        // Recycling can bind the active position into a different view, so re-registering here
        // keeps the controller pointing at the view that now shows the active card. After an
        // unselect the stored position is Integer.MIN_VALUE, which no adapter position equals.
        if (mActiveViewController.getActiveViewPosition() == holder.getAdapterPosition()) {
            mActiveViewController.setActiveView(holder.itemView, holder.getAdapterPosition());
        }

        setCollectionDetailsDescriptionView(holder, videoInfo);

        Log.d(videoInfo.getTitle());
    }


    /*
     * Reduces the number of description lines when the title wraps onto more than one line.
     */
    private void changeDescriptionMaxLines(View view) {
        CustomFontTextView title = view.findViewById(R.id.collectionDetailsTitleTextView);
        CustomFontTextView description = view.findViewById(R.id.collectionDetailsDescriptionTextView);

        // Only a title of two or more lines shrinks the description to the reduced line count from
        // resources; with a one-line title the max lines are left untouched.
        if (title.getLineCount() > 1) {
            description.setMaxLines(mActivity.getResources().getInteger(R.integer.video_description_no_of_lines_reduced));
        }
    }

    private void invokeOnPlayVideo(VideoInfo program, AETNSeekBar progressBar, int option) {

        if (mOnCollectionDetailsClickListener != null) {
            // The listener receives the seek bar's progress for the video's duration; nothing
            // happens until setOnCollectionDetailsClickListener has been called.
            mOnCollectionDetailsClickListener.onElementClick(program, progressBar.getProgress(Long.valueOf(program.getDuration())), option);
        }
    }

    private void invokeFreeTrialBar(VideoInfo program, AETNSeekBar progressBar, int option) {
        if (mOnCollectionDetailsClickListener != null) {
            mOnCollectionDetailsClickListener.onElementClick(program, progressBar.getProgress(Long.valueOf(program.getDuration())), option);
        }
    }

    private void performOnRecyclerViewOnClick(View view, boolean isActiveView, int position) {
        if (mListener != null) {
            // Reports the tapped card with its VideoInfo; the isActiveView argument carries the
            // isSelect flag from the card click handler.
            mListener.onItemClick(view, isActiveView, mDocumentList.get(position), position);
        }
    }

    private void setPlayIconSize(final CollectionDetailsCardAdapter.ViewHolder viewHolder) {
        // The sizes are applied in the callback passed to redrawView rather than immediately, so
        // they are set once the layout reports the play FAB ready.
        viewHolder.mCoordinatorLayout.redrawView(viewHolder.mPlayVideoFab, new CustomCoordinatorLayout.OnViewReadyListener() {
            @Override
            public void onViewReady(boolean isViewReady) {
                // The card counts as fullscreen only when its view is the controller's active view
                // and its adapter position matches the stored active position.
                boolean isViewFullscreen = viewHolder.mCustomCardView.equals(mActiveViewController.getActiveView()) && viewHolder.getAdapterPosition() == mActiveViewController.getActiveViewPosition();
                boolean isUserSignedIn = UserStates.isSignedIn();

                // Chooses big sizes for the active card, small sizes for other cards when the user
                // is signed in, and the gone sizes otherwise; the FAB size on the next line
                // follows the same order.
                viewHolder.mPlayVideoFab.setIconSize(isViewFullscreen ? viewHolder.mPlayVideoFab.getBigIconSize() : isUserSignedIn ? viewHolder.mPlayVideoFab.getSmallIconSize() : viewHolder.mPlayVideoFab.getGoneIconSize());
                viewHolder.mPlayVideoFab.setFabSize(isViewFullscreen ? viewHolder.mPlayVideoFab.getBigFabSize() : isUserSignedIn ? viewHolder.mPlayVideoFab.getSmallFabSize() : viewHolder.mPlayVideoFab.getGoneFabSize());
            }
        });
    }

    private void setCollectionDetailsDescriptionView(CollectionDetailsCardAdapter.ViewHolder viewHolder, VideoInfo videoInfo) {
        viewHolder.mCollectionDetailsDescriptionView.setDescription(videoInfo);
        viewHolder.mCollectionDetailsDescriptionView.setMetaData(videoInfo);
    }

    private void setFreeTrialBarState(final CollectionDetailsCardAdapter.ViewHolder viewHolder) {
        viewHolder.mFreeTrialBar.setTrialBarText();

        // The container is hidden only for a signed-in user with an active subscription and is
        // shown for everyone else; after that, the bar applies its own visibility.
        viewHolder.mFreeTrialBarContainer.setVisibility((UserStates.isSignedIn() && UserStates.isActiveSubscription()) ? View.GONE : View.VISIBLE);

        viewHolder.mFreeTrialBar.setTrialBarVisibility();
    }

    private void setProgressBarStatus(final CollectionDetailsCardAdapter.ViewHolder viewHolder, VideoInfo videoInfo) {
        // A video with no matching pulse has its progress bar hidden; when a pulse is found,
        // ProgressBarData sets the bar from the pulse and the subscription state.
        Pulse pulse = findVideoPulse(videoInfo.getId());
        if (pulse != null) {
            ProgressBarData.updateProgressBar(pulse, viewHolder.mProgressBar, UserStates.isActiveSubscription());
        }else
            viewHolder.mProgressBar.setVisibility(View.GONE);
    }

    private Pulse findVideoPulse(String id) {
        // Linear scan that returns the first pulse whose video ID equals the given ID, or null if
        // none matches; when IDs repeat, the earlier entry wins.
        for (Pulse pulse : pulses) {
            if (pulse.getResults().getVideoId().equals(id)) return pulse;
        }
        return null;
    }

    public void setPulses(List<Pulse> pulses) {
        // The new list replaces the old one before every row is rebound, so the progress bars
        // redraw from the new pulses.
        this.pulses = pulses;
        updateProgresses();
    }

    private void updateProgresses() {
        int last = mDocumentList.size();
        // Notifies each position separately; an empty list sends no notification.
        for (int pos = 0; pos < last; pos++) {
            notifyItemChanged(pos);
        }
    }

    @Override
    public int getItemCount() {
        return mDocumentList.size();
    }

    public VideoInfo getItem(int position) {
        return mDocumentList.get(position);
    }

    private void selectView(View view, int position) {
        // Passes the previous active view and position together with the new position, so the
        // selector can handle both cards; the last argument flags cards near the end of the list.
        mCollectionDetailsCardSelector.selectCard(view, mActiveViewController.getActiveView(), mActiveViewController.getActiveViewPosition(), position, shouldAlignPosition(position));

    }

    private boolean shouldAlignPosition(int position) {
        // Returns true only when the position falls within the last columnsNumber items. Example:
        // with 10 items and 3 columns, positions 7, 8 and 9 give true. A column count of zero
        // always gives false.
        int columnsNumber = mActivity.getResources().getInteger(R.integer.collection_details_card_view_columns);
        for (int i = 1; i <= columnsNumber; i++) {
            if (position == getItemCount() - i) return true;
        }
        return false;
    }

    private void unSelectView(View view) {
        mCollectionDetailsCardSelector.unselectCard(view);
    }

    @Override
    public void onSelectFinished(View selectedView, int position) {
        // Stores the newly selected card as the active one, then sets the three analytics screen
        // levels, copying the second from the existing playlist_name parameter, and calls
        // TeaTracker.onResume with the activity.
        mActiveViewController.setActiveView(selectedView, position);

        TeaTracker.setGlobalParameter("screen_level_one", "Collection Detail");
        TeaTracker.setGlobalParameter("screen_level_two", TeaTracker.getGlobalParameter("playlist_name"));
        TeaTracker.setGlobalParameter("screen_level_three", mDocumentList.get(position).getTitle());
        TeaTracker.onResume(mActivity);
    }

    @Override
    public void onUnSelectFinished() {
        // Clears the active card, using Integer.MIN_VALUE as the no-selection position, which no
        // bound holder matches. The screen-level parameters set on selection are removed as well.
        mActiveViewController.setActiveView(null, Integer.MIN_VALUE);

        TeaTracker.removeGlobalParameter("screen_level_one");
        TeaTracker.removeGlobalParameter("screen_level_two");
        TeaTracker.removeGlobalParameter("screen_level_three");
    }

    /**
     * Looks up every child view once when the holder is created, so binding only updates them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private CustomCardView mCustomCardView = null;
        private CustomCoordinatorLayout mCoordinatorLayout = null;
        private TextView mCardTitle = null;
        private ImageView mCardImage = null;
        private CollectionDetailsDescriptionView mCollectionDetailsDescriptionView = null;
        private CustomFloatingActionButton mCustomFloatingActionButton = null;
        private PlayVideoFloatingActionButton mPlayVideoFab = null;
        private FreeTrialBar mFreeTrialBar = null;
        private RelativeLayout mFreeTrialBarContainer = null;
        private AETNSeekBar mProgressBar = null;

        public ViewHolder(final View itemView) {
            super(itemView);
            mCustomCardView = itemView.findViewById(R.id.card_view);
            mCoordinatorLayout = itemView.findViewById(R.id.coordinator_layout_container);
            mCardTitle = itemView.findViewById(R.id.collectionDetailsTitleTextView);
            mCardImage = itemView.findViewById(R.id.collectionDetailsImageView);
            mCollectionDetailsDescriptionView = itemView.findViewById(R.id.collectionDetailsDescriptionView);
            mCustomFloatingActionButton = itemView.findViewById(R.id.collection_details_fab);
            mFreeTrialBarContainer = itemView.findViewById(R.id.startFreeTrialBarContainer);
            mPlayVideoFab = itemView.findViewById(R.id.playVideoFab);
            mFreeTrialBar = itemView.findViewById(R.id.startFreeTrialBar);
            mProgressBar = itemView.findViewById(R.id.progress_container);
        }
    }

    /**
     * Receives play-button and trial-bar taps; the Long is the progress read from the card's seek
     * bar, and option is the request code passed by the caller.
     */
    public interface OnCollectionDetailsClickListener {
        void onElementClick(VideoInfo videoInfo, Long duration, int option);
    }
}
