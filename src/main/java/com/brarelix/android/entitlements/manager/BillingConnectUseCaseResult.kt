package com.brarelix.android.entitlements.manager

/**
 * Outcome of BillingConnectUseCase.perform, resumed once per call.
 */
enum class BillingConnectUseCaseResult {

    /**
     * The billing connection is established.
     */
    OK,

    /**
     * The billing connection stayed disconnected after all retries.
     */
    ERROR
}
