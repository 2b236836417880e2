/*
 * Singleton case of RequestPurchasesResult that carries no purchase, unlike
 * RequestPurchaseSuccess.
 */
package com.brarelix.android.entitlements.manager

object RequestPurchaseEmpty : RequestPurchasesResult()
