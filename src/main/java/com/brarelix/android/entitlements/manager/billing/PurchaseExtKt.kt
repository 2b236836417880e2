/*
 * Derives a purchase token by Base64-encoding the bytes of the purchase's original JSON.
 */
package com.brarelix.android.entitlements.manager.billing

import com.brarelix.android.entitlements.utils.Base64
import com.android.billingclient.api.Purchase

val Purchase.token: String
    get() = Base64.encode(originalJson.toByteArray())
