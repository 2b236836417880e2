/*
 * Singleton that perform resumes with when reconnecting fails or the store refuses the launch.
 */
package com.brarelix.android.entitlements.manager

object RequestSubscriptionError : RequestSubscriptionResult()
