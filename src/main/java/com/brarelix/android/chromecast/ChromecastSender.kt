/*
 * Implements Chromecast on top of the shared CastContext. Construction goes through Builder: its
 * setters write the application id, expanded controller name and notification target class to
 * default SharedPreferences, and build creates the sender. Init hands one ChromecastSession to
 * both the RemoteMediaLoader and the continuous-playing component, so media loading and continuous
 * play share that session. The event properties forward to the session, the receiver handler and
 * the dialog factory. setMenuCastButton installs the cast route button and attaches the factory
 * whose chooser events are exposed.
 */
package com.brarelix.android.chromecast

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.view.Menu
import android.view.MenuItem
import androidx.core.view.MenuItemCompat
import androidx.mediarouter.app.MediaRouteActionProvider
import com.brarelix.android.chromecast.continuousPlaying.ChromecastContinuousPlaying
import com.brarelix.android.chromecast.dialog.AETNMediaRouteDialogFactory
import com.brarelix.android.chromecast.dialog.event.ChooserDialogState
import com.brarelix.android.chromecast.event.CastReceiverState
import com.brarelix.android.chromecast.event.ChromecastReceiverHandler
import com.brarelix.android.chromecast.event.ConnectionState
import com.brarelix.android.chromecast.event.RemoteMediaClientHandler
import com.brarelix.android.chromecast.mediaLoader.RemoteMedia
import com.brarelix.android.chromecast.mediaLoader.RemoteMediaLoader
import com.brarelix.android.core.data.feeds.playlist.VideoInfo
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity
import io.reactivex.Flowable

@SuppressLint("CheckResult")
class ChromecastSender private constructor(
        private val context: Context,
        remoteMediaInfo: RemoteMedia,
        expandedControllerClass: Class<out ExpandedControllerActivity>,
        override val continuousPlaying: ChromecastContinuousPlaying
) : Chromecast {

    /**
     * One shared context backs the receiver handler, the media client handler and the session
     * created below.
     */
    private val castContext: CastContext = CastContext.getSharedInstance(context)
    private val receiverHandler: ChromecastReceiverHandler =
            ChromecastReceiverHandler(castContext)
    private val remoteMediaClientHandler: RemoteMediaClientHandler =
            RemoteMediaClientHandler(castContext)
    /**
     * This is assigned in init rather than inline because it needs the session, which is
     * initialized on a later line; property initializers run top to bottom.
     */
    private val remoteMediaLoader: RemoteMediaLoader
    /**
     * A single factory is set on every cast button installed by this sender, and it is also the
     * source of chooserDialogEvent.
     */
    private val routeDialogFactory = AETNMediaRouteDialogFactory()
    /**
     * If this is reassigned, the loader and the continuous-playing component still hold the
     * instance passed to them in init.
     */
    override var session: ChromecastSession = ChromecastSession(castContext)

    init {
        remoteMediaLoader = RemoteMediaLoader(
                context,
                remoteMediaInfo,
                session,
                remoteMediaClientHandler,
                expandedControllerClass
        )
        // Continuous play gets the same session instance the loader uses.
        continuousPlaying.attachSession(session)
    }

    override val connectionEvent: Flowable<ConnectionState>
        get() = session.connectionEvent

    /**
     * Because this is a getter, each read calls getReceiverEvents again instead of reusing a
     * stored stream.
     */
    override val receiverEvent: Flowable<CastReceiverState>
        get() = receiverHandler
                .getReceiverEvents()

    override val chooserDialogEvent: Flowable<ChooserDialogState>
        get() = routeDialogFactory.chooserDialogEvent


    /**
     * buttonId must identify an item in menu that can host the media route button.
     */
    override fun setMenuCastButton(menu: Menu, buttonId: Int) {
        // Setup the action provider for the menu item
        val mediaRouteButton = CastButtonFactory.setUpMediaRouteButton(
                context,
                menu,
                buttonId
        )

        // Attach the MediaRouteDialogFactory to the button
        applyMediaRouteDialogFactory(mediaRouteButton)
    }

    private fun applyMediaRouteDialogFactory(mediaRouteButton: MenuItem) {
        // The hard cast fails if the item has no MediaRouteActionProvider, so the menu item must
        // declare one.
        val mediaRouteActionProvider = MenuItemCompat
                .getActionProvider(mediaRouteButton) as MediaRouteActionProvider
        mediaRouteActionProvider.dialogFactory = routeDialogFactory
    }


    /**
     * Wraps the single program in a one-item list, so both overloads go through the same loader
     * call.
     */
    override fun loadRemoteMedia(
            program: VideoInfo,
            videoProgress: Long
    ) {
        remoteMediaLoader.loadRemoteMedia(program, videoProgress, listOf(program))
    }

    override fun loadRemoteMedia(program: VideoInfo, videoProgress: Long, videoList: List<VideoInfo>) {
        remoteMediaLoader.loadRemoteMedia(program, videoProgress, videoList)

    }


    /**
     * Collects the sender's constructor arguments. The setters only persist strings to default
     * SharedPreferences and do not change what build passes to the sender.
     */
    class Builder(
            private val context: Context,
            private val remoteMediaInfo: RemoteMedia,
            private val continuousPlaying: ChromecastContinuousPlaying,
            private val expandedControllerClass: Class<out ExpandedControllerActivity>
    ) {

        fun setApplicationId(applicationId: String): Builder {
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so later reads in the same process see the value.
            sharedPreferences.edit().putString(CHROMECAST_APPLICATION_ID, applicationId).apply()
            return this
        }

        fun setExpandedControllerActivity(expandedControllerClassName: String): Builder {
            sharedPreferences
                    .edit()
                    .putString(CHROMECAST_EXPANDED_CONTROLLER_NAME, expandedControllerClassName)
                    .apply()
            return this
        }

        fun setNotification(targetClassName: String): Builder {
            sharedPreferences
                    .edit()
                    .putString(CHROMECAST_NOTIFICATION_TARGET_CLASS_NAME, targetClassName)
                    .apply()
            return this
        }

        /**
         * Each call creates a new sender and therefore a new session and loader.
         */
        fun build(): ChromecastSender {
            return ChromecastSender(context, remoteMediaInfo, expandedControllerClass, continuousPlaying)
        }

        /**
         * Because this is a getter, each setter fetches the default SharedPreferences for the
         * context again.
         */
        private val sharedPreferences: SharedPreferences
            get() = PreferenceManager.getDefaultSharedPreferences(context)


        /**
         * These are the keys under which the setters store their values in default
         * SharedPreferences.
         */
        companion object {

            const val CHROMECAST_APPLICATION_ID = "CHROMECAST_APPLICATION_ID"

            const val CHROMECAST_EXPANDED_CONTROLLER_NAME = "CHROMECAST_EXPANDED_CONTROLLER_NAME"

            const val CHROMECAST_NOTIFICATION_TARGET_CLASS_NAME = "CHROMECAST_NOTIFICATION_TARGET_CLASS_NAME"
        }
    }
}
