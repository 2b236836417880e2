/*
 * Declares two public top-level compile-time string constants, "expositions" and "videos".
 */
package com.brarelix.svod.historyvault.api.repository.hero

const val HERO_EXPOSITIONS_DATA = "expositions"

const val HERO_VIDEOS_DATA = "videos"
