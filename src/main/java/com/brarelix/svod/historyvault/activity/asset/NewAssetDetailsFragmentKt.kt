/*
 * Declares a file-private constant naming the episode detail screen.
 */
package com.brarelix.svod.historyvault.activity.asset

private const val SCREEN_NAME : String = "EpisodeDetail"
