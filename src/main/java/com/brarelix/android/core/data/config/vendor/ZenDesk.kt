/*
 * Holds three string settings together as one immutable value with value equality.
 */
package com.brarelix.android.core.data.config.vendor

data class ZenDesk(val appID: String, val url: String, val clientID: String)
