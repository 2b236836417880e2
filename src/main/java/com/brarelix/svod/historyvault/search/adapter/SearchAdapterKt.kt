/*
 * Declares a long constant of 1000 that HIDDEN deprecation makes unreachable from Kotlin source.
 */
package com.brarelix.svod.historyvault.search.adapter

@Deprecated("SearchAdapter.kt declares the one in use", level = DeprecationLevel.HIDDEN)
internal const val NEXT_CLICK_DELAY = 1000L
