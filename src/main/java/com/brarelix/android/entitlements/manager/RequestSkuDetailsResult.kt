/*
 * Sealed root for SKU details results, such as the plan list or a bare error.
 */
package com.brarelix.android.entitlements.manager

sealed class RequestSkuDetailsResult
