/*
 * Wraps a conversion upload failure as a subscription sync exception.
 */
package com.brarelix.android.core.firebase

class UploadConversionException(t: Throwable): SyncSubscriptionException(t)
