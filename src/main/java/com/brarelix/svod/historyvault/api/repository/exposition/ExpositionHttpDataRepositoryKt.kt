/*
 * Query parameter names used when requesting the exposition list.
 */
package com.brarelix.svod.historyvault.api.repository.exposition

internal const val PERPAGE_QUERY_KEY = "perpage"
internal const val ORDER_BY_QUERY_KEY = "orderby"
