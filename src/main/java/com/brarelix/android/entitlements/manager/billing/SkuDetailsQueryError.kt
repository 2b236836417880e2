/*
 * Failure case of a SKU details query, carrying its cause.
 */
package com.brarelix.android.entitlements.manager.billing

data class SkuDetailsQueryError(val it: Throwable) : SkuDetailsQueryResult()
