package com.brarelix.android.analytics.model

/**
 * JSON keys shared by the event attributes within this module.
 */
internal const val BRAND_NAME = "brand_name"

internal const val SUBSCRIPTION_STATUS_FIELD = "subscription_status"
