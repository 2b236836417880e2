/*
 * Tick periods, in seconds, for the watched-time counter and the remaining-time updates.
 */
@file:JvmName("ExoVideoPlayerKt")

package com.brarelix.android.mediaplayer

internal const val PLAYING_PROGRESS_UPDATES_INTERVAL = 1L

internal const val REMAINING_TIME_UPDATES_INTERVAL = 1L
