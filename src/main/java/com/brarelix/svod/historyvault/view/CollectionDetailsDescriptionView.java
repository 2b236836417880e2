/*
 * Shows a video's description and its formatted metadata in two text views from an inflated
 * layout. Every constructor calls init, so the setters work on views that already exist. Each
 * setter reads one thing from the given VideoInfo, and the metadata text is built by
 * VideoMetaDataFormatterKt.getVideoMetaData.
 */
package com.brarelix.svod.historyvault.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarelix.android.core.data.feeds.playlist.VideoInfo;
import com.brarelix.svod.historyvault.R;
import com.brarelix.svod.historyvault.video.utils.VideoMetaDataFormatterKt;

public class CollectionDetailsDescriptionView extends LinearLayout
{
    private TextView mMetaDataTextView;
    private TextView mDescriptionTextView;

    public CollectionDetailsDescriptionView(Context context)
    {
        super(context);
        init();
    }

    public CollectionDetailsDescriptionView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public CollectionDetailsDescriptionView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CollectionDetailsDescriptionView(Context context, AttributeSet attrs,
                                            int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * This method is public. Because inflate attaches to this view, calling it again appends a
     * second copy of the layout and points both fields at the new views.
     */
    public void init()
    {
        View view = inflate(getContext(), R.layout.collection_details_additional_info, this);

        mDescriptionTextView = view.findViewById(R.id.collectionDetailsDescriptionTextView);
        mMetaDataTextView = view.findViewById(R.id.collectionDetailsMetaDataTextView);
    }

    public void setDescription(VideoInfo videoInfo)
    {
        // videoInfo must not be null; a null argument throws NullPointerException at this
        // dereference.
        mDescriptionTextView.setText(videoInfo.getDescription());
    }

    public void setMetaData(VideoInfo videoInfo)
    {
        mMetaDataTextView.setText(VideoMetaDataFormatterKt.getVideoMetaData(videoInfo));
    }
}
