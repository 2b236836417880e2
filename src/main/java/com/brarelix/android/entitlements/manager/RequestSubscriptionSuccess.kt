/*
 * Holds the purchase from the token channel, which is cached before perform resumes with it.
 */
package com.brarelix.android.entitlements.manager

import com.android.billingclient.api.Purchase

data class RequestSubscriptionSuccess(val purchase: Purchase) : RequestSubscriptionResult()
