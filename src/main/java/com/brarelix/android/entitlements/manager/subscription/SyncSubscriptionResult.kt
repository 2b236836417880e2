/*
 * The common parent of the outcomes the sync use case reports through its callback.
 */
package com.brarelix.android.entitlements.manager.subscription

sealed class SyncSubscriptionResult
