/*
 * Groups the settings of each third-party vendor into one immutable value, with one property per
 * vendor settings type.
 */
package com.brarelix.android.core.data.config

import com.brarelix.android.core.data.config.vendor.Amplitude
import com.brarelix.android.core.data.config.vendor.IterableConfig
import com.brarelix.android.core.data.config.vendor.Krux
import com.brarelix.android.core.data.config.vendor.Omniture
import com.brarelix.android.core.data.config.vendor.Tealium
import com.brarelix.android.core.data.config.vendor.ZenDesk

/**
 * Generated equals and hashCode cover all eight settings objects, so changing one vendor means
 * copying with that field replaced.
 */
data class Vendor(val tealium: Tealium, val omniture: Omniture, val krux: Krux, val entitlements: Entitlements, val zendeskv2: ZenDesk, val amplitude: Amplitude, val mediaMelon: MediaMelonConfig, val iterable: IterableConfig)
