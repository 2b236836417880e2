/*
 * Turns query changes into SearchState values. An empty query emits Idle at once. A non-empty
 * query waits one second without further typing, then shows Loading followed by Success, or Error.
 */
package com.brarelix.android.core.search

import com.brarelix.android.core.data.feeds.playlist.VideoInfo
import com.brarelix.android.core.search.SearchState.Error
import com.brarelix.android.core.search.SearchState.Idle
import com.brarelix.android.core.search.SearchState.Loading
import com.brarelix.android.core.search.SearchState.Success
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

private const val DEBOUNCE_TIME_MILLIS = 1000L

typealias SearchResultProvider = (String) -> Flowable<List<VideoInfo>>

class SearchStrategy @Inject constructor() {

  // publish shares one upstream subscription between the two branches, so every event reaches both
  // branches and merge interleaves their output.
  fun handleSearchQuery(
    event: Flowable<SearchViewState.QueryChanged>,
    getSearchResult: SearchResultProvider
  ): Flowable<SearchState> = event.publish {
    Flowable.merge(
      handleEmptyQuery(it),
      handleNonEmptyQuery(it, getSearchResult)
    )
  }

  private fun handleEmptyQuery(event: Flowable<SearchViewState.QueryChanged>): Flowable<SearchState.Idle> =
    event
      .filter { it.query.isEmpty() }
      .map { Idle }

  // The empty debounce lets empty queries through at once, so they replace any pending query.
  // switchMap then cancels the running search when a newer query arrives.
  private fun handleNonEmptyQuery(
    event: Flowable<SearchViewState.QueryChanged>,
    getSearchResult: SearchResultProvider
  ): Flowable<SearchState> =
    event
      .debounce { queryChanged ->
        if (queryChanged.query.isEmpty()) Flowable.empty<Long>()
        else Flowable.timer(DEBOUNCE_TIME_MILLIS, TimeUnit.MILLISECONDS)
      }
      .switchMap {
        provideSearchResults(it.query, getSearchResult)
      }

  private fun provideSearchResults(
    it: String,
    getSearchResult: SearchResultProvider
  ) = when {
    it.isNotEmpty() -> {
      // Example: for "cat" this emits Loading and then Success(list). A failure emits Error and
      // ends only this inner stream.
      getSearchResult(it)
        .map { Success(it) as SearchState }
        .startWith(Loading)
        .onErrorReturn { Error }
    }
    else -> {
      // An empty query emits nothing here, but switchMap still cancels any running search.
      Flowable.empty()
    }
  }

}
