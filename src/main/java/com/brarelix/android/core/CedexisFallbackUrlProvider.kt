/*
 * Builds a query fragment from an ampersand and the config's video URL parameter, reading the
 * current config on each call.
 */
package com.brarelix.android.core

class CedexisFallbackUrlProvider(private val userStatesDelegate: UserStatesDelegate) {

    fun provideFallbackUrl(): String = String.format("%s%s", "&", userStatesDelegate.config.videoUrlParameter)
}
