/*
 * Reads and updates a Profile, lists Subscriptions, and adds, fetches or removes a single
 * Subscription. Every call returns a Single, so each emits one value or an error, and no call
 * takes a user id.
 */
package com.brarelix.android.core.repository

import com.brarelix.android.core.data.entitlements.user.Profile
import com.brarelix.android.core.data.entitlements.user.Subscription
import com.brarelix.android.core.data.entitlements.user.SubscriptionReceipt
import com.brarelix.android.core.data.entitlements.user.Subscriptions
import io.reactivex.Single

interface UserRepository {

    fun profile(): Single<Profile>
    fun updateProfile(productId: String, firstName: String): Single<Profile>

    fun userSubscriptions(): Single<Subscriptions>
    fun conversion(): Single<Subscription>

    fun addSubscriptionForProduct(subscriptionReceipt: SubscriptionReceipt): Single<Subscription>

    fun productSubscription(): Single<Subscription>

    fun removeProductSubscription(): Single<Subscription>

}
