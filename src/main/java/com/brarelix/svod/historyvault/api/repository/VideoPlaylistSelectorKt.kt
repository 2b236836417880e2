/*
 * Layout type names and item patch values used by VideoPlaylistSelector.
 */
package com.brarelix.svod.historyvault.api.repository

internal const val LISTS_PLAYLIST = "lists"
internal const val LOCATIONS_PLAYLIST = "locations"
internal const val FEATURED_TITLE = "featured"
internal const val PUBLIC_URL_QUERY = "?restriction="
