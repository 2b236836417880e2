/*
 * Pairs a product id with a source string, both immutable values.
 */
package com.brarelix.android.core.data.config.vendor

data class Entitlements(val product_id: String, val source: String)
