/*
 * Singleton error case of RequestPurchasesResult that holds no details about the failure.
 */
package com.brarelix.android.entitlements.manager

object RequestPurchaseError : RequestPurchasesResult()
