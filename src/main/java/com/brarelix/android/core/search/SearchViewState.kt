/*
 * Events from a search view: the text changed to a new query, or the query was submitted.
 */
package com.brarelix.android.core.search

sealed class SearchViewState {
  class QueryChanged(val query: String) : SearchViewState()
  object QuerySubmit : SearchViewState()
}
