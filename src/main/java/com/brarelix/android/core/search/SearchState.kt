/*
 * States of a search: idle, loading, succeeded with a list of VideoInfo, or failed.
 */
package com.brarelix.android.core.search

import com.brarelix.android.core.data.feeds.playlist.VideoInfo

sealed class SearchState {
  object Idle : SearchState()
  object Loading : SearchState()
  data class Success(val videos: List<VideoInfo>) : SearchState()
  object Error : SearchState()
}
