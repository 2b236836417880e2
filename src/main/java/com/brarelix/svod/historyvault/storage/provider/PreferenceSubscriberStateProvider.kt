/*
 * Maps two stored flags to one of three subscriber state strings, and works the state out again on
 * each read.
 */
package com.brarelix.svod.historyvault.storage.provider

import com.brarelix.android.core.storage.Storage
import com.brarelix.android.core.storage.StorageKey
import com.brarelix.android.core.storage.provider.SubscriberStateProvider

class PreferenceSubscriberStateProvider(private val storage: Storage): SubscriberStateProvider {

    private val PAID_SUBSCRIBER = "PaidSubscriber"
    private val NOT_PAID_SUBSCRIBER = "NotPaidSubscriber"
    private val FREE_TRIAL_SUBSCRIBER = "FreeTrialSubscriber"

    override val subscriberState: String
        get() {
        val isFreeTrial: Boolean = storage.getBoolean(StorageKey.IS_TRIAL_PERIOD)
        val isPaidSubscriber: Boolean =  storage.getBoolean(StorageKey.ACTIVE_SUBSCRIPTION)
        // The trial flag is checked first, so trial true with an active subscription still gives
        // FreeTrialSubscriber. With both flags false, the state is NotPaidSubscriber.
        if (isFreeTrial) {
            return FREE_TRIAL_SUBSCRIBER
        } else if (isPaidSubscriber) {
            return PAID_SUBSCRIBER
        } else {
            return NOT_PAID_SUBSCRIBER
        }
    }
}
