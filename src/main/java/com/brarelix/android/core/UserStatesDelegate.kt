/*
 * Contract for the current user's state. It covers sign-in and sign-out, subscription status and
 * flags, and the live Config, which CedexisFallbackUrlProvider reads. It also covers profile
 * fields, registration progress, receipt token, request signature values and keyed messages. Where
 * and how this state is kept is left to implementations.
 */
package com.brarelix.android.core

import com.brarelix.android.core.data.config.Config
import com.brarelix.android.core.data.entitlements.user.SubscriptionResult
import com.brarelix.android.core.data.entitlements.user.SubscriptionStatus
import com.brarelix.android.core.data.pulse.Pulses
import com.brarelix.android.core.models.Message

interface UserStatesDelegate {
    val isSignIn: Boolean
    fun signOut()
    fun signOut(pulses: Pulses)
    val isActiveSubscription: Boolean
    val currentSubscriptionStatus: SubscriptionStatus
    fun setActiveSubscription(status: Boolean)
    fun setSubscriptionStatus(subscription: SubscriptionResult)
    val config: Config
    fun setFirstName(firstName: String)
    val uid: String
    val email: String
    fun setRegistrationProgress(progress: Int)
    fun setReceiptToken(token: String)
    val signatureTimestamp: String
    val signature: String
    fun getMessage(key: String): Message
}
