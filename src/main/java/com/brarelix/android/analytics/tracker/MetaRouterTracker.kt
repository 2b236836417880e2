/*
 * Sends router events through a Resonate Analytics client built for the given source ID. That
 * client records application lifecycle events by itself and has SDK logging turned off.
 */
package com.brarelix.android.analytics.tracker

import android.content.Context
import com.brarelix.android.analytics.router.MetaRouterEvent
import com.brarelix.android.core.log.Log
import com.resonate.analytics.Analytics

class MetaRouterTracker(context: Context, sourceId: String) {

    private val analytics = Analytics.Builder(context.applicationContext, sourceId)
        .trackApplicationLifecycleEvents()
        .logLevel(getLogLevel())
        .build()

    fun track(event: MetaRouterEvent) {
        Log.d("ROUTER-EVENT", "event: $event")
        analytics.track(event.eventName, event.properties)
        // Flushing after each track call sends the event right away instead of leaving it in the
        // client's queue.
        analytics.flush()
    }

    private fun getLogLevel() = Analytics.LogLevel.NONE
}
