/*
 * The failure outcome of a subscription sync, carrying the cause.
 */
package com.brarelix.android.entitlements.manager.subscription

data class SyncSubscriptionError(
    val error: Throwable
) : SyncSubscriptionResult()
