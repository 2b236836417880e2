/*
 * Returns the current purchase, using a cached copy when there is one and otherwise connecting to
 * billing and querying for it. perform suspends its caller while a coroutine on the given scope
 * checks the cache, runs BillingConnectUseCase, and maps the query to a success, empty or error
 * result. A found purchase is stored in the cache, so later calls skip the connection entirely.
 */
package com.brarelix.android.entitlements.manager

import com.brarelix.android.core.util.exhaustive
import com.brarelix.android.entitlements.manager.BillingConnectUseCaseResult.ERROR
import com.brarelix.android.entitlements.manager.BillingConnectUseCaseResult.OK
import com.brarelix.android.entitlements.manager.billing.BillingManagerWrapper
import com.brarelix.android.entitlements.manager.billing.BillingPurchaseCache
import com.android.billingclient.api.Purchase
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BillingRequestPurchaseUseCase internal constructor(
    private val billingManager: BillingManagerWrapper,
    private val reconnectUseCase: BillingConnectUseCase,
    private val cache: BillingPurchaseCache
) {
    suspend fun perform(coroutineScope: CoroutineScope): RequestPurchasesResult =
        suspendCoroutine { continuation ->

            coroutineScope.launch {
                if (!cache.isEmpty()) {
                    continuation.resume(
                        RequestPurchaseSuccess(
                            cache.getValue()
                        )
                    )
                    // Stops here so the cached answer is the only resume; going on would connect
                    // and resume the continuation a second time.
                    return@launch
                }

                when (reconnectUseCase.perform(coroutineScope)) {
                    OK -> {
                        val purchase: Purchase? = billingManager.queryPurchases()
                        when (purchase) {
                            null -> continuation.resume(RequestPurchaseEmpty)
                            else -> {
                                cache.storeValue(purchase)
                                continuation.resume(
                                    RequestPurchaseSuccess(
                                        purchase
                                    )
                                )
                            }
                        }
                        // Runs after both the empty and the stored-purchase outcomes, but not on
                        // the ERROR branch, where the connection never came up.
                        billingManager.destroyManager()
                    }
                    ERROR -> continuation.resume(RequestPurchaseError)
                }.exhaustive
            }
        }
}
