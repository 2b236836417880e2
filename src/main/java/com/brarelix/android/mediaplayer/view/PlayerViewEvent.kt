/*
 * User actions a player view emits: play, pause or caption toggle.
 */
package com.brarelix.android.mediaplayer.view

sealed class PlayerViewEvent {
  object Play : PlayerViewEvent()

  object Pause : PlayerViewEvent()

  object ToggleClosedCaptions : PlayerViewEvent()
}
