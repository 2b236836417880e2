/*
 * Fetches the offered plans for the given Google Play items by first making sure billing is
 * connected and then querying SKU details. perform suspends its caller while a coroutine on the
 * given scope runs BillingConnectUseCase and then querySkuDetailsAsync, resuming once with the
 * plans or with SkuDetailsErrorResult. Unlike the purchase use case, it neither caches results nor
 * destroys the billing manager afterwards.
 */
package com.brarelix.android.entitlements.manager

import com.brarelix.android.core.data.config.GooglePlay
import com.brarelix.android.core.util.exhaustive
import com.brarelix.android.entitlements.manager.BillingConnectUseCaseResult.ERROR
import com.brarelix.android.entitlements.manager.BillingConnectUseCaseResult.OK
import com.brarelix.android.entitlements.manager.billing.BillingManagerWrapper
import com.brarelix.android.entitlements.manager.billing.SkuDetailsQueryError
import com.brarelix.android.entitlements.manager.billing.SkuDetailsQuerySuccess
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Requests a list of plans or goods offered
 */
class BillingRequestSkuDetailUseCase internal constructor(
    private val billingManager: BillingManagerWrapper,
    private val reconnectUseCase: BillingConnectUseCase
) {
    suspend fun perform(coroutineScope: CoroutineScope, skuIds: List<GooglePlay.PurchaseItem>): RequestSkuDetailsResult =
        suspendCoroutine { continuation ->

            coroutineScope.launch {
                when (reconnectUseCase.perform(coroutineScope)) {
                    OK -> {
                        when (val result = billingManager.querySkuDetailsAsync(skuIds)) {
                            is SkuDetailsQuerySuccess -> continuation.resume(SkuDetailsSuccessResult(result.plans))
                            is SkuDetailsQueryError -> continuation.resume(SkuDetailsErrorResult)
                        }
                    }
                    // A failed connection and a failed query both map to SkuDetailsErrorResult, so
                    // callers cannot tell them apart.
                    ERROR -> continuation.resume(SkuDetailsErrorResult)
                }.exhaustive
            }
        }
}
