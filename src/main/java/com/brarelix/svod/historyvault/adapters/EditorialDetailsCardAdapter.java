/*
 * Shows a row of editorial video cards, each with an image, title and watch-progress bar, sized to
 * the width given by HvaultColumnsCalculator. onBindViewHolder stores the bound VideoInfo and its
 * matched Pulse on the holder. The click listener, set once in the holder's constructor, publishes
 * those current values together with the playlist title and ID to a PublishSubject. Subscribers
 * read the taps through itemClickEvent, and setPulses swaps in new progress data and rebinds every
 * row.
 */
package com.brarelix.svod.historyvault.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.brarelix.android.core.data.feeds.playlist.VideoInfo;
import com.brarelix.android.core.data.pulse.Pulse;
import com.brarelix.android.core.utils.HvaultColumnsCalculator;
import com.brarelix.android.core.utils.imageLoader.ImageLoader;
import com.brarelix.android.core.utils.imageLoader.ImageScaleType;
import com.brarelix.android.core.utils.imageLoader.ImageTransition;
import com.brarelix.android.core.utils.imageLoader.glide.GlideImageOptions;
import com.brarelix.android.core.utils.imageLoader.glide.ImageLoaderOptions;
import com.brarelix.android.ui.widget.AETNSeekBar;
import com.brarelix.svod.historyvault.R;
import com.brarelix.svod.historyvault.UserStates;
import com.brarelix.svod.historyvault.adapters.data.EditorialDetailsCardItem;
import com.brarelix.svod.historyvault.data.ProgressBarData;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class EditorialDetailsCardAdapter extends RecyclerView.Adapter<EditorialDetailsCardAdapter.ViewHolder> {

    private List<VideoInfo> videoInfos;
    private String playlistId;
    private String playlistTitle;
    private List<Pulse> pulses;
    private ImageLoader imageLoader;
    private HvaultColumnsCalculator columnsCalculator;
    private PublishSubject<EditorialDetailsCardItem> subject = PublishSubject.create();
    /**
     * Subscribers see taps as a Flowable; with BackpressureStrategy.LATEST a slow subscriber gets
     * only the newest tap rather than a backlog.
     */
    public Flowable<EditorialDetailsCardItem> itemClickEvent = subject.toFlowable(BackpressureStrategy.LATEST);
    /**
     * Null unless the second constructor supplies a color; while it is null, the title keeps the
     * layout's own color.
     */
    private Integer titleColor = null;

    public EditorialDetailsCardAdapter(HvaultColumnsCalculator columnsCalculator, String playlistId, List<VideoInfo> videoInfos, List<Pulse> pulses, String playlistTitle, ImageLoader imageLoader) {
        this.videoInfos = videoInfos;
        this.playlistId = playlistId;
        this.playlistTitle = playlistTitle;
        this.pulses = pulses;
        this.imageLoader = imageLoader;
        this.columnsCalculator = columnsCalculator;
    }

    public EditorialDetailsCardAdapter(HvaultColumnsCalculator columnsCalculator, String playlistId, List<VideoInfo> videoInfos, List<Pulse> pulses, String playlistTitle, ImageLoader imageLoader, int titleColor) {
        this(columnsCalculator, playlistId, videoInfos, pulses, playlistTitle, imageLoader);
        this.titleColor = titleColor;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.editorial_details_card_view, parent, false);

        if (titleColor != null) {
            TextView title = itemView.findViewById(R.id.editorial_details_card_title);
            title.setTextColor(titleColor);
        }
        resizeItemWidth(itemView);
        return new ViewHolder(itemView);
    }

    private void resizeItemWidth(View itemView) {
        ConstraintLayout container = itemView.findViewById(R.id.editorial_details_card_view);

        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        // Writes the calculator's item width straight into the container's existing layout params.
        // This runs in onCreateViewHolder, before the view is attached, so the width is in place
        // for its first layout.
        layoutParams.width = columnsCalculator.playlistItemSize().getWidth();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VideoInfo videoInfo = getItem(position);
        // Kept on the holder because the click listener is created once per holder and must emit
        // whichever item is bound now.
        holder.videoInfo = videoInfo;

        ImageLoaderOptions options = new GlideImageOptions()
                .scaleType(ImageScaleType.CENTER_CROP);

        imageLoader.loadWithResize(videoInfo.getImages().getSizes().getVideoRatio())
                .options(options)
                .transition(ImageTransition.CROSS_FADE)
                .into(holder.image);

        holder.title.setText(videoInfo.getTitle());

        setUpProgressBar(holder, videoInfo);
    }

    public void setPulses(List<Pulse> pulses) {
        this.pulses = pulses;
        refreshViews();
    }

    public void refreshViews() {
        // Notifies each position one by one; nothing is sent for an empty list.
        int last = videoInfos.size();
        for (int pos = 0; pos < last; pos++) {
            notifyItemChanged(pos);
        }
    }

    public List<VideoInfo> getVideos() {
        return videoInfos;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private VideoInfo videoInfo;
        private Pulse pulse;
        private TextView title;
        private ImageView image;
        private AETNSeekBar progressBar;

        ViewHolder(final View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.editorial_details_card_title);
            image = itemView.findViewById(R.id.editorial_details_card_image);
            progressBar = itemView.findViewById(R.id.editorial_progress_container);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The pulse is null when no progress entry matched the bound video.
                    subject.onNext(new EditorialDetailsCardItem.EditorialDetailsCard(videoInfo, playlistTitle, playlistId, pulse));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return videoInfos.size();
    }

    private void setUpProgressBar(@NonNull ViewHolder holder, @NonNull VideoInfo videoInfo) {
        Pulse pulse = findVideoPulse(videoInfo.getId());
        // Stored even when it is null, so a tap never reports a pulse left over from the item this
        // holder showed before.
        holder.pulse = pulse;
        if (pulse != null) {
            ProgressBarData.updateProgressBar(pulse, holder.progressBar, UserStates.isActiveSubscription());
        } else {
            // The bar is hidden when the video has no pulse.
            holder.progressBar.setVisibility(View.GONE);
        }
    }

    private Pulse findVideoPulse(String id) {
        // Returns the first pulse whose video ID equals the given ID, or null if none matches; the
        // pulses list must not be null.
        for (Pulse pulse : pulses) {
            if (pulse.getResults().getVideoId().equals(id)) return pulse;
        }
        return null;
    }

    private VideoInfo getItem(int position) {
        return videoInfos.get(position);
    }
}
