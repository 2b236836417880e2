package com.brarelix.android.core.data.entitlements.user

/**
 * The subscription state reported to the trackers: free trial, paying, or neither.
 */
enum class SubscriptionStatus {
    FREE,
    PAID,
    EXPIRED
}
