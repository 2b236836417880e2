/*
 * Branch event types, each holding the event name sent to Branch.
 */
package com.brarelix.android.analytics.tracker

enum class BranchIOEvent(val value: String) {
    FREE_TRIAL("Trial Start"),
    PAYING_SUBSCRIBER("Paying Subscriber")
}
