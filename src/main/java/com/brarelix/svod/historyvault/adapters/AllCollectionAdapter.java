/*
 * Shows a list of collections as cards in a RecyclerView, each with a square image, a title, an
 * optional flash-line banner and a video count. Binding reads the Exposition at the position and
 * its VideoInfo. Image loading goes through the injected ImageLoader with an error placeholder,
 * full caching, center crop and a cross-fade. Tapping a card opens CollectionDetailsActivity with
 * extras built from the collection's info and its primary list. The adapter keeps the caller's
 * list reference rather than a copy, so later changes to that list show only after the adapter is
 * notified.
 */
package com.brarelix.svod.historyvault.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.RippleDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarelix.android.core.data.feeds.playlist.Exposition;
import com.brarelix.android.core.data.feeds.playlist.VideoInfo;
import com.brarelix.android.core.utils.imageLoader.ImageCacheStrategy;
import com.brarelix.android.core.utils.imageLoader.ImageLoader;
import com.brarelix.android.core.utils.imageLoader.ImageScaleType;
import com.brarelix.android.core.utils.imageLoader.ImageTransition;
import com.brarelix.android.core.utils.imageLoader.glide.GlideImageOptions;
import com.brarelix.android.core.utils.imageLoader.glide.ImageLoaderOptions;
import com.brarelix.svod.historyvault.R;
import com.brarelix.svod.historyvault.activity.CollectionDetailsActivity;
import com.brarelix.svod.historyvault.util.InteractionUtils;
import com.brarelix.svod.historyvault.util.NavigationUtils;
import com.brarelix.svod.historyvault.util.ResourceUtils;
import com.brarelix.svod.historyvault.view.FlashLineBanner;

import java.util.List;

public class AllCollectionAdapter extends RecyclerView.Adapter<AllCollectionAdapter.ViewHolder>{

    private Context mContext;
    private List<Exposition> mAllCollectionList;
    private ImageLoader imageLoader;

    public AllCollectionAdapter(Context context, List<Exposition> allCollectionList, ImageLoader imageLoader) {
        mContext = context;
        mAllCollectionList = allCollectionList;
        this.imageLoader = imageLoader;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent is passed
        // only so its layout params apply.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.collection_card_view, parent, false);
            return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VideoInfo videoInfo = getItem(position).getVideoInfo();
        // The options hold no per-item data, yet they are rebuilt on every bind.
        final ImageLoaderOptions options = new GlideImageOptions()
                .errorPlaceholder(R.drawable.h_vault_placeholder)
                .cache(ImageCacheStrategy.ALL)
                .scaleType(ImageScaleType.CENTER_CROP);
        // Loads the featured square size of the collection image; if that load fails, the
        // placeholder set above is shown.
        imageLoader.loadWithResize(videoInfo.getImages().getSizes().getFeaturedSquareImage())
                .options(options)
                .transition(ImageTransition.CROSS_FADE)
                .into(holder.mCollectionImage);
        holder.mCollectionTitle.setText(videoInfo.getTitle());
        // Both branches of setBanner set visibility, so a recycled card never keeps a banner from
        // its previous item.
        setBanner(videoInfo.getFlashline(),holder);
        // The count comes from the Exposition's primary list size, not from its VideoInfo.
        setNumberOfVideos(mAllCollectionList.get(position).getPrimaryListSize(), holder);
        setRippleEffect(holder);


    }

    /**
     * Like List.get, this throws IndexOutOfBoundsException for a position outside the list.
     */
    private Exposition getItem(int position) {
        return mAllCollectionList.get(position);
    }

    @Override
    public int getItemCount() {
        return mAllCollectionList.size();
    }

    /**
     * Declared as an inner, non-static class so the click listener can reach getItem and mContext
     * of the enclosing adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        // Views of the collection_card_view layout.
        private LinearLayout mCollectionCardViewContainer = null;

        private FlashLineBanner mFlashLineBanner = null;

        private TextView mCollectionTitle = null;

        private TextView mCollectionCounterTextView = null;

        private ImageView mCollectionImage = null;

        public ViewHolder(View itemView) {
            super(itemView);

            mCollectionCardViewContainer = itemView.findViewById(R.id.collectionCardViewContainer);
            mCollectionImage = itemView.findViewById(R.id.collectionImageView);
            mCollectionTitle = itemView.findViewById(R.id.collectionTitleTextView);
            mFlashLineBanner = itemView.findViewById(R.id.flash_line_banner);
            mCollectionCounterTextView = itemView.findViewById(R.id.collectionCounterTextView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time rather than captured at bind time, so it
                    // stays correct after items move. NO_POSITION means the holder has no current
                    // item, and the tap is ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Exposition exposition = getItem(position);
                    Intent intent = new Intent(mContext, CollectionDetailsActivity.class);
                    Bundle bundle = NavigationUtils.putCollectionDetailsExtras(exposition.getVideoInfo(),  exposition.getVideoInfo().getLists().getPrimaryList(), null);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    private void setBanner(String flashLine, ViewHolder holder) {
        // Null and empty flash lines both hide the banner, and GONE also frees its space in the
        // layout.
        if (flashLine != null && !flashLine.isEmpty()) {
            holder.mFlashLineBanner.setText(flashLine);
            holder.mFlashLineBanner.setVisibility(View.VISIBLE);
        } else {
            holder.mFlashLineBanner.setVisibility(View.GONE);
        }
    }


    private void setNumberOfVideos(int collectionSize, ViewHolder holder) {
        // The count is substituted into the format placeholder of the number_of_videos string
        // resource.
        holder.mCollectionCounterTextView.setText(mContext.getResources().getString(R.string.number_of_videos, collectionSize));
    }

    private void setRippleEffect(ViewHolder holder) {
        // The ripple is built from whatever background the container holds at bind time. The
        // result replaces that background. A holder bound again already holds its ripple, which
        // is not wrapped a second time.
        if (holder.mCollectionCardViewContainer.getBackground() instanceof RippleDrawable) {
            return;
        }
        // The ripple color is read from resources each time a card is wrapped; with the check
        // above, this runs only once per holder.
        holder.mCollectionCardViewContainer.setBackground(
                InteractionUtils.getRippleDrawable(holder.mCollectionCardViewContainer
                                .getBackground(),
                        null,
                        ResourceUtils.getColor(mContext.getResources(),
                                R.color.rippleColor)));
    }
}
