/*
 * Exposition target with an optional video to open within it.
 */
package com.brarelix.svod.historyvault.deeplink

import kotlinx.parcelize.Parcelize

@Parcelize
data class ExpositionDeepLink(val expositionId: Int, val videoId: String?, val autoRunVideo: Boolean) : DeepLink()
