/*
 * Query parameter keys that VideosHttpDataRepository puts into its request maps.
 */
package com.brarelix.svod.historyvault.api.repository

internal const val PERPAGE_QUERY_KEY = "perpage"
internal const val ORDER_BY_QUERY_KEY = "orderby"
internal const val FILTER_PPL_ID_KEY = "filter[ppl_id]"
internal const val FILTER_TPID_KEY = "filter[id]"
