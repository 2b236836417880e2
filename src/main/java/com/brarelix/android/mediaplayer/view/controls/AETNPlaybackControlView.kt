/*
 * Extends the ExoPlayer control view so every show or hide goes through an animation and is first
 * announced to subscribers as a Show or Hide event. Events enter a PublishSubject and leave as a
 * Flowable. Each override emits its event, then passes the Show or Hide animation a block that
 * calls the superclass method. A hide request is dropped while an attached player is paused, so
 * paused controls stay on screen.
 */
package com.brarelix.android.mediaplayer.view.controls

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.brarelix.android.mediaplayer.R
import com.brarelix.android.mediaplayer.animation.animate
import com.brarelix.android.mediaplayer.view.controls.ControllerViewEvent.Hide
import com.brarelix.android.mediaplayer.view.controls.ControllerViewEvent.Show
import com.google.android.exoplayer2.ui.PlayerControlView
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject

class AETNPlaybackControlView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : PlayerControlView(context, attrs, defStyleAttr) {

  /**
   * Being a PublishSubject, it does not replay: subscribers only receive events pushed after they
   * subscribe.
   */
  private val eventSubject: PublishSubject<ControllerViewEvent> = PublishSubject.create()
  private val defaultRewindIncrement = resources.getInteger(R.integer.default_rewind_increment)

  init {
    setRewindIncrementMs(defaultRewindIncrement)
  }

  /**
   * Flowable that emits when the playback controller is shown or hidden.
   */
  val event: Flowable<ControllerViewEvent>
    get() = eventSubject.toFlowable(BackpressureStrategy.LATEST)

  override fun show() {
    eventSubject.onNext(Show())
    animate(Show()) {
      super.show()
    }
  }

  override fun hide() {
    // With no player, the safe call yields null, which is not false, so hiding proceeds.
    if (player?.playWhenReady == false) return

    eventSubject.onNext(Hide())
    animate(Hide()) {
      super.hide()
      // INVISIBLE keeps the view's layout space while hidden.
      visibility = View.INVISIBLE
    }
  }
}
