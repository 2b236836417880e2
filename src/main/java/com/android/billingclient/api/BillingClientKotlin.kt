package com.android.billingclient.api

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The coroutine form of [BillingClient.querySkuDetailsAsync] that billing-ktx adds beside
 * [SkuDetailsResult] (the app uses billing 4.0.0 without its ktx artifact): suspends until the
 * client answers and hands back its result and list together.
 */
suspend fun BillingClient.querySkuDetails(params: SkuDetailsParams): SkuDetailsResult =
    suspendCancellableCoroutine { continuation ->
        querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
            continuation.resume(SkuDetailsResult(billingResult, skuDetailsList))
        }
    }
