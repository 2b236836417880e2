/*
 * Sealed result of BillingRequestSubscriptionUseCase.perform: the received purchase, or an error
 * without details.
 */
package com.brarelix.android.entitlements.manager

sealed class RequestSubscriptionResult
