package com.brarelix.svod.historyvault.activity

/**
 * Writers and readers of this data must share this same key.
 */
const val HOME_DEEPLINK_DATA = "data_deeplink"

private const val SCREEN_NAME = "Home"
