/*
 * Pairs the SKU items to look up with a callback that receives the resulting subscription plans
 * wrapped in an AsyncResource.
 */
package com.brarelix.android.entitlements.manager.billing

import com.brarelix.android.core.data.AsyncResource
import com.brarelix.android.core.data.config.GooglePlay
import com.brarelix.android.entitlements.models.BillingSubPlan

internal class QueryDetailsCallback(
    val skuIds: List<GooglePlay.PurchaseItem>,
    val detailsCallback: (result: AsyncResource<List<BillingSubPlan>>) -> Unit
)
