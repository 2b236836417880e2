/*
 * Same derivation as token: Base64 of the original purchase JSON bytes, under another name.
 */
package com.brarelix.android.entitlements.manager.billing

import com.brarelix.android.entitlements.utils.Base64
import com.android.billingclient.api.Purchase

val Purchase.itemToken: String
    get() = Base64.encode(originalJson.toByteArray())
