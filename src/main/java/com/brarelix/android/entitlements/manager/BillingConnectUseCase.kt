/*
 * Waits until the billing manager reports a live connection, retrying a limited number of times,
 * and turns the outcome into a single suspend result. perform suspends its caller and collects
 * connectionStatusFlow in a coroutine launched on the given scope. It resumes with OK on the first
 * CONNECTED status, or with ERROR once DISCONNECTED is seen after the retries run out. The attempt
 * counter is local to one perform call, so every call starts again from zero.
 */
package com.brarelix.android.entitlements.manager

import com.brarelix.android.core.util.exhaustive
import com.brarelix.android.entitlements.manager.BillingConnectUseCaseResult.ERROR
import com.brarelix.android.entitlements.manager.BillingConnectUseCaseResult.OK
import com.brarelix.android.entitlements.manager.billing.BillingConnectionStatus
import com.brarelix.android.entitlements.manager.billing.BillingManagerWrapper
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Limits startConnection calls, not statuses: four DISCONNECTED statuses in a row give three
 * reconnects and then ERROR.
 */
private const val MAX_ATTEMPTS = 3

class BillingConnectUseCase internal constructor(
    private val billingManager: BillingManagerWrapper
) {
    suspend fun perform(coroutineScope: CoroutineScope): BillingConnectUseCaseResult =
        suspendCoroutine { continuation ->
            var attempt = 0
            coroutineScope.launch {
                billingManager.connectionStatusFlow
                    .onEach {
                        when (it) {
                            BillingConnectionStatus.CONNECTED -> {
                                continuation.resume(OK)
                                // Cancels the launched coroutine, which is the parent of the
                                // launchIn collection, so no later status can resume the
                                // continuation again.
                                cancel()
                            }
                            BillingConnectionStatus.DISCONNECTED -> {
                                if (attempt < MAX_ATTEMPTS) {
                                    attempt++
                                    billingManager.startConnection()
                                } else {
                                    continuation.resume(ERROR)
                                    cancel()
                                }
                            }
                        }.exhaustive
                    }
                    .catch {
                        // Exceptions from the flow or from onEach are only printed, and collection
                        // stops there.
                        it.printStackTrace()
                    }
                    .launchIn(this)
            }
        }
}
