/*
 * Exposes the subscriber state as a single read-only string value.
 */
package com.brarelix.android.core.storage.provider

interface SubscriberStateProvider {
   val subscriberState: String
}
