package com.brarelix.svod.historyvault.api.repository.hero

/**
 * Keys for the two kinds of hero content.
 */
const val HERO_EXPOSITIONS_DATA = "expositions"

const val HERO_VIDEOS_DATA = "videos"
