/*
 * Maps a Google Play SKU to a plan period: the annual and monthly SKUs of LMC and H_VAULT map to
 * ANNUAL or MONTHLY, and any other string maps to UNKNOWN.
 */
package com.brarelix.android.analytics.tracker.utils

import com.brarelix.android.analytics.tracker.data.value.PlanType
import com.brarelix.android.core.data.config.GooglePlay

fun getPlanType(sku: String): PlanType {
    return when (sku) {
        GooglePlay.PurchaseType.LMC_ANNUAL.sku, GooglePlay.PurchaseType.H_VAULT_ANNUAL.sku -> PlanType.ANNUAL
        GooglePlay.PurchaseType.LMC_MONTHLY.sku, GooglePlay.PurchaseType.H_VAULT_MONTHLY.sku -> PlanType.MONTHLY
        else -> PlanType.UNKNOWN
    }
}
