/*
 * Contract for loading pulse data with a completion callback, refreshing it for the subscription
 * state, and listing video ids.
 */
package com.brarelix.android.core

import com.brarelix.android.core.data.pulse.Pulses

interface ProgressBarDataDelegate {
    fun getPulsesData(callback: Runnable, pulses: Pulses)
    fun updateAll(activeSubscription: Boolean, pulses: Pulses)
    fun getVideosId(): List<String>
}
