/*
 * Pairs each step of the acquisition flow, from trial call-to-action to start watching, with a
 * fixed key string prefixed ACQ.
 */
package com.brarelix.android.analytics.tracker.data.event

internal enum class AcquisitionEvent(val key: String) {
    TRIAL_CTA(key = "ACQ Trial CTA"),
    CHOOSE_PLAN(key = "ACQ Choose A Plan"),
    TRIAL_START(key = "ACQ Trial Start"),
    CREATE_ACCOUNT(key = "ACQ Create Your Account"),
    /**
     * The key text differs from the constant name, so anything matching on keys must use this
     * string.
     */
    UPDATE_PROFILE(key = "ACQ Create Your Profile"),
    PUSH_ENABLE(key = "ACQ Push Enable"),
    START_WATCHING(key = "ACQ Start Watching")
}
