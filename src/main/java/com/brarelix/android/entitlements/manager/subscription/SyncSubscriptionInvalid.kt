/*
 * The outcome for a rejected or inactive subscription, keeping the server result.
 */
package com.brarelix.android.entitlements.manager.subscription

import com.brarelix.android.core.data.entitlements.user.SubscriptionResult

data class SyncSubscriptionInvalid(
    val subscription: SubscriptionResult
) : SyncSubscriptionResult()
