/*
 * Result case wrapping one Purchase; as a data class, equality compares that purchase.
 */
package com.brarelix.android.entitlements.manager

import com.android.billingclient.api.Purchase

data class RequestPurchaseSuccess(val purchase: Purchase) : RequestPurchasesResult()
