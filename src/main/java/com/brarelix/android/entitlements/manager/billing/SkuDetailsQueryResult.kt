/*
 * Sealed root of SKU details query outcomes: success with plans, or error.
 */
package com.brarelix.android.entitlements.manager.billing

sealed class SkuDetailsQueryResult
