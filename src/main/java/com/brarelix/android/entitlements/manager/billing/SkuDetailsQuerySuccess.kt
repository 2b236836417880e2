/*
 * Success case of a SKU details query, holding the matched subscription plans.
 */
package com.brarelix.android.entitlements.manager.billing

import com.brarelix.android.entitlements.models.BillingSubPlan

data class SkuDetailsQuerySuccess(val plans: List<BillingSubPlan>) : SkuDetailsQueryResult()
