/*
 * A route chooser dialog fragment that reports its lifecycle, emitting Shown once it is attached
 * and Hidden just before it detaches. Because a PublishSubject keeps no history, subscribers only
 * receive events emitted after they subscribe.
 */
package com.brarelix.android.chromecast.dialog

import android.content.Context

import androidx.mediarouter.app.MediaRouteChooserDialogFragment

import com.brarelix.android.chromecast.dialog.event.ChooserDialogState

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject

class AETNMediaRouteChooserDialogFragment : MediaRouteChooserDialogFragment() {

    private val subject = PublishSubject.create<ChooserDialogState>()
    /**
     * Each read wraps the same subject in a new buffering Flowable.
     */
    val state: Flowable<ChooserDialogState>
        get() = subject.toFlowable(BackpressureStrategy.BUFFER)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        subject.onNext(ChooserDialogState.Shown)
    }

    override fun onDetach() {
        subject.onNext(ChooserDialogState.Hidden)
        super.onDetach()
    }
}
