/*
 * Contract for a player view that publishes user events and accepts state, zoom and remaining-time
 * updates.
 */
package com.brarelix.android.mediaplayer.view

import com.brarelix.android.mediaplayer.PlayerState
import io.reactivex.Flowable

interface AETNVideoPlayerView {
  val events: Flowable<PlayerViewEvent>
  fun setPlayerState(state: PlayerState)
  fun enableZoomMode()
  fun disableZoomMode()
  fun isZoomMode(): Boolean
  fun setRemainingTime(time: Long)
}
