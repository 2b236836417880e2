/*
 * Callback for a tapped list item, carrying its view, selection state, VideoInfo and position.
 */
package com.brarelix.svod.historyvault.adapters;

import android.view.View;

import com.brarelix.android.core.data.feeds.playlist.VideoInfo;

public interface OnRecyclerViewItemClickListener {
	void onItemClick(View view, boolean isSelected, VideoInfo item, int position);
}
