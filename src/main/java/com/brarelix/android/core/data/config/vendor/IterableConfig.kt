/*
 * Carries the single project API key string for the Iterable settings.
 */
package com.brarelix.android.core.data.config.vendor

data class IterableConfig(val projectApiKey: String)
