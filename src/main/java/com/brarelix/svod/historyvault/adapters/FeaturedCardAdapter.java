/*
 * Shows a row of featured cards in a RecyclerView. Each card is bound from an Exposition's
 * VideoInfo with an image, title, optional description and flash-line banner, plus the
 * exposition's primary list size. When built as an infinity list, the adapter reports
 * Integer.MAX_VALUE items and maps every adapter position back into the feature list with a
 * modulo, so the same items repeat endlessly. The image URL is chosen at each bind from the
 * current orientation and screen size. A tap on a card goes through the holder's click listener to
 * the FeaturedCardSelector given at construction.
 */
package com.brarelix.svod.historyvault.adapters;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarelix.android.core.data.feeds.playlist.Exposition;
import com.brarelix.android.core.data.feeds.playlist.VideoInfo;
import com.brarelix.android.core.util.DeviceUtil;
import com.brarelix.android.core.utils.imageLoader.ImageCacheStrategy;
import com.brarelix.android.core.utils.imageLoader.ImageLoader;
import com.brarelix.android.core.utils.imageLoader.ImageScaleType;
import com.brarelix.android.core.utils.imageLoader.ImageTransition;
import com.brarelix.android.core.utils.imageLoader.glide.GlideImageOptions;
import com.brarelix.android.core.utils.imageLoader.glide.ImageLoaderOptions;
import com.brarelix.svod.historyvault.R;
import com.brarelix.svod.historyvault.selector.FeaturedCardSelector;
import com.brarelix.svod.historyvault.view.FlashLineBanner;

import java.util.List;

public class FeaturedCardAdapter extends RecyclerView.Adapter<FeaturedCardAdapter.ViewHolder> {

    public interface OnClickListener {
        void onClick(View view, VideoInfo videoInfo);
    }

    private Context mContext = null;
    private List<Exposition> mFeatures = null;
    private boolean mIsInfinityList = false;
    private OnClickListener mOnClickListener = null;
    private ImageLoader imageLoader;

    public FeaturedCardAdapter(Context context, List<Exposition> featureList, boolean isInfinityList,
                               FeaturedCardSelector featuredCardSelector, ImageLoader imageLoader) {
        mContext = context;
        mFeatures = featureList;
        mIsInfinityList = isInfinityList;
        mOnClickListener = featuredCardSelector;
        this.imageLoader = imageLoader;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mCardImage = null;
        private TextView mCardTitle = null;
        private TextView mCardDescription = null;
        private TextView mTotalVideos = null;
        private FlashLineBanner mFlashLineBanner = null;

        public ViewHolder(final View itemView) {
            super(itemView);

            // Writes the adapter-level field, not a holder field, so the most recently created
            // holder decides which context later getImageUrlBySize calls read orientation and
            // screen size from.
            mContext = itemView.getContext();
            mCardImage = itemView.findViewById(R.id.cardImageView);
            mCardTitle = itemView.findViewById(R.id.titleTextView);
            mCardDescription = itemView.findViewById(R.id.descriptionTextView);
            mTotalVideos = itemView.findViewById(R.id.numberOfVideosTextView);
            mFlashLineBanner = itemView.findViewById(R.id.flash_line_banner);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // A click can arrive after the item was removed or while layout is pending,
                    // when getAdapterPosition returns NO_POSITION; the click is then dropped
                    // instead of reaching getItem with -1.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    invokeOnClickListener(v, getItem(position));
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_featured_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final VideoInfo video = getItem(position);
        // Reads the count from the Exposition itself, using the same wrapped index as getItem, so
        // for position 7 in a three-item list both use index 1.
        holder.mTotalVideos.setText(String.valueOf(mFeatures.get(position % mFeatures.size()).getPrimaryListSize()));
        String imageUrl = getImageUrlBySize(video);

        ImageLoaderOptions imageLoaderOptions = new GlideImageOptions()
                .scaleType(ImageScaleType.CENTER_CROP)
                .cache(ImageCacheStrategy.ALL)
                .errorPlaceholder(R.drawable.h_vault_placeholder);
        // A failed load shows the placeholder drawable; the image is center-cropped into the card
        // and cross-faded in.
        imageLoader.loadWithResize(imageUrl).options(imageLoaderOptions).transition(ImageTransition.CROSS_FADE).into(holder.mCardImage);
        
        holder.mFlashLineBanner.setBannerParams(video.getFlashline());
        holder.mCardTitle.setText(video.getTitle());

        // the description view is not present in every layout variant
        if(holder.mCardDescription!=null) {
            holder.mCardDescription.setText(video.getDescription());
        }
    }

    /**
     * @param festuredItem the item from the list with festured items needed currently
     * @return the correct image URL according to the current orientation and screen size
     */
    @SuppressWarnings("ConstantConditions")
    private String getImageUrlBySize(VideoInfo festuredItem) {
        boolean isOrientationPortrait = mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        boolean isScreenSizeXLarge = DeviceUtil.getScreenSize(mContext) == Configuration.SCREENLAYOUT_SIZE_XLARGE;

        // Only portrait on a screen smaller than XLarge gets the HD featured image; landscape, or
        // either orientation on an XLarge screen, gets the square one, so a portrait XLarge screen
        // still loads the square image.
        return isOrientationPortrait && !isScreenSizeXLarge ? festuredItem.getImages().getSizes().getFeaturedHDImage() :
                festuredItem.getImages().getSizes().getFeaturedSquareImage();
    }

    @Override
    public int getItemCount() {
        return (mIsInfinityList ? Integer.MAX_VALUE : mFeatures.size());
    }

    public VideoInfo getItem(int position) {
        // Wraps any position into the list with modulo, e.g. position 10 of a four-item list reads
        // index 2; an empty list makes the modulo throw ArithmeticException, so callers need at
        // least one feature.
        return mFeatures.get(position % mFeatures.size()).getVideoInfo();
    }

    private void invokeOnClickListener(View v, VideoInfo videoInfo) {
        // With a null selector, taps do nothing.
        if (mOnClickListener != null) {
            mOnClickListener.onClick(v, videoInfo);
        }
    }
}
