/*
 * Connection states of the billing client, as published by the billing wrapper.
 */
package com.brarelix.android.entitlements.manager.billing

enum class BillingConnectionStatus {
    CONNECTED,
    DISCONNECTED
}
