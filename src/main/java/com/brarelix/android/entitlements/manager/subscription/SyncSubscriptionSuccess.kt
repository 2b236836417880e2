/*
 * The outcome when the subscription is active and conversion sync succeeded.
 */
package com.brarelix.android.entitlements.manager.subscription

import com.brarelix.android.core.data.entitlements.user.SubscriptionResult

data class SyncSubscriptionSuccess(
    val subscription: SubscriptionResult
) : SyncSubscriptionResult()
