/*
 * Success case holding a list of BillingSubPlan values, compared by content as a data class.
 */
package com.brarelix.android.entitlements.manager

import com.brarelix.android.entitlements.models.BillingSubPlan

data class SkuDetailsSuccessResult(val plans: List<BillingSubPlan>) : RequestSkuDetailsResult()
