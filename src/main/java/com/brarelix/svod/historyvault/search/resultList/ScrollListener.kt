/*
 * Turns RecyclerView scroll-state changes into a Flowable that emits DRAGGING each time the user
 * starts dragging. Idle and settling states emit nothing.
 */
package com.brarelix.svod.historyvault.search.resultList

import androidx.recyclerview.widget.RecyclerView

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject

class ScrollListener : RecyclerView.OnScrollListener() {
    private val subject = PublishSubject.create<ScrollState>()
    /**
     * LATEST keeps only the newest pending event for slow subscribers.
     */
    val scrollEvent = subject.toFlowable(BackpressureStrategy.LATEST)!!

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            subject.onNext(ScrollState.DRAGGING)
        }
    }
}
