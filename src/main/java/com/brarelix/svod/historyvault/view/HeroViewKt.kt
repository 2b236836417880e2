/*
 * Fraction of screen height the hero view is measured to.
 */
package com.brarelix.svod.historyvault.view

internal const val HERO_VIEW_HEIGHT_FACTOR = 0.6
