/*
 * A dialog factory that creates the custom chooser fragment and forwards each fragment's Shown and
 * Hidden events into one stream. Callers subscribe once to chooserDialogEvent instead of to every
 * dialog instance.
 */
package com.brarelix.android.chromecast.dialog

import androidx.mediarouter.app.MediaRouteChooserDialogFragment
import androidx.mediarouter.app.MediaRouteDialogFactory

import com.brarelix.android.chromecast.dialog.event.ChooserDialogState

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject

class AETNMediaRouteDialogFactory : MediaRouteDialogFactory() {

    private val state = PublishSubject.create<ChooserDialogState>()
    val chooserDialogEvent: Flowable<ChooserDialogState> = state.toFlowable(BackpressureStrategy.BUFFER)

    override fun onCreateChooserDialogFragment(): MediaRouteChooserDialogFragment {
        return AETNMediaRouteChooserDialogFragment().apply {
            // The subscription is made when the fragment is built, before it can attach, so its
            // Shown event still reaches the factory.
            this.state.subscribe {
                // The qualified this is needed because the fragment also has a member called
                // state.
                this@AETNMediaRouteDialogFactory.state.onNext(it)
            }
        }
    }
}
