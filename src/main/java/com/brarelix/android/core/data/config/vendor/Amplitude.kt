/*
 * Holds the Amplitude app and product identifiers plus a configuration URL string.
 */
package com.brarelix.android.core.data.config.vendor

data class Amplitude(val appID: String, val productID: String, val configURL: String)
