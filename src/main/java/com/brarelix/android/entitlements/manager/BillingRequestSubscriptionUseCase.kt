package com.brarelix.android.entitlements.manager

import com.brarelix.android.core.util.exhaustive
import com.brarelix.android.entitlements.manager.billing.BillingManagerWrapper
import com.brarelix.android.entitlements.manager.billing.BillingPurchaseCache
import com.brarelix.android.entitlements.models.BillingSubPlan
import com.android.billingclient.api.BillingClient
import kotlinx.coroutines.cancel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Starts the purchase flow for one plan and turns the token channel's callback-style delivery into
 * a single suspend result.
 */
class BillingRequestSubscriptionUseCase internal constructor(
    private val billingManager: BillingManagerWrapper,
    private val reconnectUseCase: BillingConnectUseCase,
    private val cache: BillingPurchaseCache
) {
    /**
     * Suspends the caller until the first purchase token arrives, the reconnect fails or the store
     * refuses to launch the purchase flow.
     */
    suspend fun perform(coroutineScope: CoroutineScope, subPlan: BillingSubPlan): RequestSubscriptionResult =
        suspendCoroutine { continuation ->
            coroutineScope.launch {
                when (reconnectUseCase.perform(coroutineScope)) {
                    BillingConnectUseCaseResult.OK -> {
                        // Wait for the purchase token before starting the subscription flow
                        coroutineScope.launch {
                            billingManager
                                .tokenChannel
                                .asFlow()
                                .onEach { purchase ->
                                    cache.storeValue(purchase)
                                    // The purchase is cached and the manager released before the
                                    // caller resumes, so the cache already holds it on success.
                                    billingManager.destroyManager()
                                    continuation.resume(RequestSubscriptionSuccess(purchase))
                                    cancel()
                                }
                                .catch { it.printStackTrace() }
                                .launchIn(coroutineScope)
                        }
                        // A refused launch brings no purchase token: it is an error, as a failed connection is.
                        if (billingManager.requestSubscription(subPlan) != BillingClient.BillingResponseCode.OK) {
                            continuation.resume(RequestSubscriptionError)
                        } else {
                            // launched: the purchase comes through the token channel
                        }
                    }
                    // A failed connection never starts the purchase flow.
                    BillingConnectUseCaseResult.ERROR -> continuation.resume(RequestSubscriptionError)
                }.exhaustive
            }
        }
}
