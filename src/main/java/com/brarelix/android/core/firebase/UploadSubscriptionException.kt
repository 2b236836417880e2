/*
 * Wraps a subscription upload failure as a subscription sync exception.
 */
package com.brarelix.android.core.firebase

class UploadSubscriptionException(t: Throwable): SyncSubscriptionException(t)
