/*
 * Sealed root of the purchase results, so a when over its cases can be exhaustive.
 */
package com.brarelix.android.entitlements.manager

sealed class RequestPurchasesResult
