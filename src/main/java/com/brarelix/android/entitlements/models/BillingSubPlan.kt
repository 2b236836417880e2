package com.brarelix.android.entitlements.models

import com.android.billingclient.api.SkuDetails
import com.brarelix.android.core.data.config.GooglePlay

/**
 * A subscription plan offered for sale: the plan from the config and the store details of its
 * SKU.
 */
data class BillingSubPlan(
    val remoteItem: GooglePlay.PurchaseItem,
    val skuDetails: SkuDetails
)
