/*
 * Holds at most one Purchase in memory; getValue throws when it is empty, so check isEmpty first.
 */
package com.brarelix.android.entitlements.manager.billing

import com.android.billingclient.api.Purchase

internal class BillingPurchaseCache {
    private var purchase: Purchase? = null

    fun storeValue(newValue: Purchase) {
        purchase = newValue
    }

    fun getValue(): Purchase = purchase!!

    fun isEmpty(): Boolean = purchase == null
}
