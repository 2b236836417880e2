/*
 * Binds a fixed list of videos to cards that show a resized thumbnail, a title and, when a
 * matching pulse exists, a progress bar. Each holder keeps the video and pulse from its last bind.
 * Its click listeners are attached once and read those fields at click time, then push a card
 * event into one of two subjects that are exposed as Flowables. setPulses swaps the progress data
 * and rebinds every row, so progress updates do not need a new adapter.
 */
package com.brarelix.svod.historyvault.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.brarelix.android.core.data.feeds.playlist.VideoInfo;
import com.brarelix.android.core.data.pulse.Pulse;
import com.brarelix.android.core.utils.HvaultColumnsCalculator;
import com.brarelix.android.core.utils.PlaylistItemSize;
import com.brarelix.android.core.utils.imageLoader.ImageLoader;
import com.brarelix.android.core.utils.imageLoader.ImageScaleType;
import com.brarelix.android.core.utils.imageLoader.ImageTransition;
import com.brarelix.android.core.utils.imageLoader.glide.GlideImageOptions;
import com.brarelix.android.core.utils.imageLoader.glide.ImageLoaderOptions;
import com.brarelix.android.ui.IconView;
import com.brarelix.android.ui.widget.AETNSeekBar;
import com.brarelix.svod.historyvault.R;
import com.brarelix.svod.historyvault.UserStates;
import com.brarelix.svod.historyvault.adapters.data.EditorialDetailsCardItem;
import com.brarelix.svod.historyvault.data.ProgressBarData;
import com.brarelix.svod.historyvault.view.CustomFloatingActionButton;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class VideoPlayerAdapter extends RecyclerView.Adapter<VideoPlayerAdapter.ViewHolder> {
    /**
     * Non-static so the listeners can reach the adapter's subjects and playlistTitle. The
     * listeners are attached only once, here, and read videoInfo and pulse when tapped, so a
     * recycled holder sends whatever its latest bind stored.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private ImageView image;
        private AETNSeekBar progressBar;

        /**
         * Both are null until the first bind. pulse stays null after a bind that finds no matching
         * pulse, and the click events then carry null.
         */
        private VideoInfo videoInfo;
        private Pulse pulse;

        ViewHolder(final View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            image = itemView.findViewById(R.id.cardImage_video);
            progressBar = itemView.findViewById(R.id.feature_progress);
            CustomFloatingActionButton fab = itemView.findViewById(R.id.fab_icon);
            IconView playIcon = itemView.findViewById(R.id.cardImage_fab_icon);
            CardView cardView = itemView.findViewById(R.id.custom_box_art_container);

            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This row's videos come from no server list, so the card has an empty playlist id.
                    itemClickSubject.onNext(new EditorialDetailsCardItem.EditorialDetailsCard(videoInfo, playlistTitle,
                            "", pulse));
                }
            });

            // The FAB and the play icon emit the same payload to playClickSubject, so subscribers
            // cannot tell which of the two was tapped. Only the card body goes to
            // itemClickSubject.
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playClickSubject.onNext(new EditorialDetailsCardItem.EditorialDetailsCard(videoInfo, playlistTitle, "",
                            pulse));
                }
            });

            playIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playClickSubject.onNext(new EditorialDetailsCardItem.EditorialDetailsCard(videoInfo, playlistTitle, "",
                            pulse));
                }
            });
        }
    }

    private List<VideoInfo> videoInfos;
    private String playlistTitle;
    /**
     * Searched linearly by video id on every bind, and replaced through setPulses.
     */
    private List<Pulse> pulses;
    private PublishSubject<EditorialDetailsCardItem> itemClickSubject = PublishSubject.create();
    /**
     * Must stay declared after itemClickSubject, because field initializers run in order and an
     * earlier position would read a null subject and throw. With LATEST, a slow subscriber
     * receives only the newest pending card tap.
     */
    public Flowable<EditorialDetailsCardItem> itemClickEvent = itemClickSubject.toFlowable(BackpressureStrategy.LATEST);
    private PublishSubject<EditorialDetailsCardItem> playClickSubject = PublishSubject.create();
    /**
     * With DROP, play taps that arrive while the subscriber has no outstanding demand are
     * discarded rather than buffered.
     */
    public Flowable<EditorialDetailsCardItem> playClickEvent = playClickSubject.toFlowable(BackpressureStrategy.DROP);
    private ImageLoader imageLoader;
    private HvaultColumnsCalculator columnsCalculator;

    public VideoPlayerAdapter(HvaultColumnsCalculator columnsCalculator, List<VideoInfo> videoInfos,
                              List<Pulse> pulses, String playlistTitle,
                              ImageLoader imageLoader) {
        this.videoInfos = videoInfos;
        this.playlistTitle = playlistTitle;
        this.pulses = pulses;
        this.imageLoader = imageLoader;
        this.columnsCalculator = columnsCalculator;
    }

    @Override
    public VideoPlayerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View cardView = LayoutInflater.from(parent.getContext()).inflate(R.layout.player_video_cardview,
                parent, false);
        // Sizing happens once per created view, not on every bind, because every card uses the
        // same big-item size and recycled views keep it.
        resizeItemWidth(cardView);
        return new ViewHolder(cardView);
    }

    private void resizeItemWidth(View cardView){
        ImageView imageView = cardView.findViewById(R.id.cardImage_video);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Both width and height are overwritten in place, replacing the image view's layout
        // dimensions. The holder is only being created at this point, so the new size applies at
        // its first layout.
        PlaylistItemSize size = columnsCalculator.playlistBigItemSize();
        layoutParams.width = size.getWidth();
        layoutParams.height = size.getHeight();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        VideoInfo videoInfo = getItem(position);
        // Must be refreshed on every bind because the click listeners read this field.
        holder.videoInfo = videoInfo;

        final ImageLoaderOptions options = new GlideImageOptions()
                .scaleType(ImageScaleType.CENTER_CROP);
        // The image is loaded at the video-ratio size, center-cropped to fill the resized view,
        // and cross-faded in when it arrives.
        imageLoader.loadWithResize(videoInfo.getImages().getSizes().getVideoRatio())
                .options(options)
                .transition(ImageTransition.CROSS_FADE)
                .into(holder.image);

        holder.title.setText(videoInfo.getTitle());

        // Also sets holder.pulse, so it must run on every bind. Otherwise a recycled holder would
        // keep the previous row's pulse in its click events.
        setUpProgressBar(holder, videoInfo);
    }

    public void setPulses(List<Pulse> pulses) {
        this.pulses = pulses;
        refreshViews();
    }

    /**
     * Notifies each position of the current video list one by one, so every row rebinds and
     * searches the pulses again.
     */
    public void refreshViews() {
        for (int i = 0; i < videoInfos.size(); i++) {
            notifyItemChanged(i);
        }
    }

    public List<VideoInfo> getVideos() {
        return videoInfos;
    }

    private void setUpProgressBar(ViewHolder holder, VideoInfo program){
        // Stored even when null, which clears the pulse a recycled holder got from an earlier row.
        Pulse pulse = findVideoPulse(program.getId());
        holder.pulse = pulse;

        if (pulse != null) {
            // setMax and setProgress run after this call, so their values are the last ones
            // written to the bar. The (int) casts truncate, so a fractional duration of 1800.9
            // gives a max of 1800.
            ProgressBarData.updateProgressBar(pulse, holder.progressBar, UserStates.isActiveSubscription());
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.setMax((int) pulse.getResults().getDuration());
            holder.progressBar.setProgress((int) pulse.getResults().getProgress());
        } else {
            // GONE rather than INVISIBLE, so for videos without a pulse the bar takes no space.
            holder.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the first pulse whose result video id equals videoId, or null if none matches. For
     * example, with pulses for ids "a", "b", "b" and videoId "b", the first "b" entry is returned.
     */
    private Pulse findVideoPulse(String videoId) {
        for (Pulse videoPulse : pulses) {
            if (videoPulse.getResults().getVideoId().equals(videoId)) {
                return videoPulse;
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return videoInfos.size();
    }

    private VideoInfo getItem(int i) {
        return videoInfos.get(i);
    }

}
