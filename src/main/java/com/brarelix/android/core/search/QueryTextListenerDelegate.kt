/*
 * Turns SearchView callbacks into one event stream. Each text change emits QueryChanged with the
 * new text, and each submit emits QuerySubmit.
 */
package com.brarelix.android.core.search

import androidx.appcompat.widget.SearchView
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject

class QueryTextListenerDelegate : SearchView.OnQueryTextListener {

  private val subject = PublishSubject.create<SearchViewState>()
  /**
   * LATEST keeps only the newest event when a subscriber falls behind, and the PublishSubject
   * gives late subscribers none of the earlier events.
   */
  val queryEvent: Flowable<SearchViewState> = subject.toFlowable(BackpressureStrategy.LATEST)

  override fun onQueryTextSubmit(query: String): Boolean {
    subject.onNext(SearchViewState.QuerySubmit)
    // Returning true tells the SearchView that this listener handled the event.
    return true
  }

  override fun onQueryTextChange(newQuery: String): Boolean {
    subject.onNext(SearchViewState.QueryChanged(newQuery))
    return true
  }

}
