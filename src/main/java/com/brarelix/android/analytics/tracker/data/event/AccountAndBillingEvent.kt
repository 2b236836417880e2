/*
 * Pairs each account event constant with a fixed, prefixed string key.
 */
package com.brarelix.android.analytics.tracker.data.event

internal enum class AccountAndBillingEvent(val key: String) {
    SIGN_IN(key = "ACC Sign In"),
    PASSIVE_SIGN_IN(key = "ACC Passive Sign In"),
    SIGN_OUT(key = "ACC Sign Out")
}
