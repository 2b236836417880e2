/*
 * Singleton result used when a URI cannot be parsed into another link.
 */
package com.brarelix.svod.historyvault.deeplink

import kotlinx.parcelize.Parcelize

@Parcelize
object HomeFallbackDeepLink : DeepLink()
