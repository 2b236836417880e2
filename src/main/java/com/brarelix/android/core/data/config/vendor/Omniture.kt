/*
 * Holds Omniture brand name, suitIds, and plain and secure server strings.
 */
package com.brarelix.android.core.data.config.vendor

data class Omniture(val brandName: String, val suitIds: String, val server: String, val secureServer: String)
