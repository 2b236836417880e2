/*
 * Wraps a subscription download failure as a subscription sync exception.
 */
package com.brarelix.android.core.firebase

class DownloadSubscriptionException(t: Throwable): SyncSubscriptionException(t)
