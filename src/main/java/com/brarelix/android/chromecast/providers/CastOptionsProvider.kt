/*
 * Supplies the Cast framework's options, building them from values kept in the app's default
 * shared preferences rather than from constants. getCastOptions reads the receiver application id
 * and then builds the media options. In those options, the expanded controller activity and the
 * notification target activity are each set only when their stored class name is non-empty. Every
 * read opens the default preferences again, so values written before the framework asks for
 * options take effect.
 */
package com.brarelix.android.chromecast.providers

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.brarelix.android.core.extensions.getStringOrEmpty
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.NotificationOptions

/**
 * A class that is initialized with the App_id of the receiver application
 * that will be launched on casting.
 */
class CastOptionsProvider : OptionsProvider {

    override fun getCastOptions(context: Context): CastOptions {
        // The id is read on each call, so whatever is stored under the key at that moment is used;
        // it is not checked for emptiness before it goes to the builder.
        val applicationId = getApplicationId(context)

        return CastOptions.Builder()
            .setReceiverApplicationId(applicationId)
            .setCastMediaOptions(buildCastMediaOptions(context))
            .build()
    }

    private fun getApplicationId(context: Context): String {
        val sharedPreferences = getSharedPreferences(context)
        return sharedPreferences.getStringOrEmpty("CHROMECAST_APPLICATION_ID")
    }

    private fun buildCastMediaOptions(context: Context): CastMediaOptions {
        val castMediaOptionsBuilder = CastMediaOptions.Builder()
        // Both helpers only add to the shared builder; when neither stored name is set, the built
        // options keep the builder's defaults for these fields.
        addExpandedController(context, castMediaOptionsBuilder)
        addNotificationOptions(context, castMediaOptionsBuilder)

        return castMediaOptionsBuilder.build()
    }

    private fun getExpandedControllerClassName(context: Context): String {
        val sharedPreferences = getSharedPreferences(context)
        return sharedPreferences.getStringOrEmpty("CHROMECAST_EXPANDED_CONTROLLER_NAME")
    }

    private fun getNotificationTargetClassName(context: Context): String {
        val sharedPreferences = getSharedPreferences(context)
        return sharedPreferences.getStringOrEmpty("CHROMECAST_NOTIFICATION_TARGET_CLASS_NAME")
    }

    private fun getSharedPreferences(context: Context): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(context)
    }

    private fun addExpandedController(
        context: Context,
        castMediaOptionsBuilder: CastMediaOptions.Builder
    ) {
        val expandedControllerClassName = getExpandedControllerClassName(context)
        // An empty stored name leaves the expanded controller unset instead of passing a blank
        // class name.
        if (expandedControllerClassName.isNotEmpty()) {
            castMediaOptionsBuilder.setExpandedControllerActivityClassName(expandedControllerClassName)
        }
    }

    private fun addNotificationOptions(
        context: Context,
        castMediaOptionsBuilder: CastMediaOptions.Builder
    ) {
        val notificationTargetClassName = getNotificationTargetClassName(context)
        if (notificationTargetClassName.isNotEmpty()) {
            // The notification options carry only the target activity; everything else stays at
            // the builder's defaults.
            val notificationOptions = buildNotificationOptions(notificationTargetClassName)
            castMediaOptionsBuilder.setNotificationOptions(notificationOptions)
        }
    }

    private fun buildNotificationOptions(targetActivityClassName: String): NotificationOptions {
        return NotificationOptions.Builder()
            .setTargetActivityClassName(targetActivityClassName)
            .build()
    }

    override fun getAdditionalSessionProviders(context: Context): MutableList<SessionProvider>? {
        return null // Not configured (optional).
    }
}
