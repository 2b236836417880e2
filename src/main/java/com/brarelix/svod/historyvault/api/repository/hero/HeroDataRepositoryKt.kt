/*
 * Hidden deprecated copies of two hero data constants.
 */
package com.brarelix.svod.historyvault.api.repository.hero

/**
 * HIDDEN stops Kotlin code from resolving these names at all.
 */
@Deprecated("HeroDataRepository.kt declares the one in use", level = DeprecationLevel.HIDDEN)
const val HERO_EXPOSITIONS_DATA = "expositions"

@Deprecated("HeroDataRepository.kt declares the one in use", level = DeprecationLevel.HIDDEN)
const val HERO_VIDEOS_DATA = "videos"
