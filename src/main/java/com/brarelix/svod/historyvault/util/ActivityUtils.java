/*
 * Small static helpers for activities: reading a boolean extra with a fallback, turning a possibly
 * null saved state into a Bundle, and switching a window to immersive full screen.
 */
package com.brarelix.svod.historyvault.util;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

public class ActivityUtils {
    /**
     * defaultValue applies when extras is null or lacks the key.
     */
    public static boolean readExtra(Bundle extras, String key, boolean defaultValue) {
        if (extras != null) {
            return extras.getBoolean(key, defaultValue);
        }

        return defaultValue;
    }

    public static Bundle getExtras(Bundle savedInstanceState) {
        // Returns the caller's own Bundle when it is non-null, so later writes land in the saved
        // state itself; only null yields a fresh empty Bundle.
        return (savedInstanceState != null) ? savedInstanceState : new Bundle();
    }

    public static void setFullScreenMode(Window activityWindow) {
        // These flags hide the status and navigation bars and lay content out behind them. Sticky
        // immersive lets a swipe show the bars briefly without clearing the flags.
        final int flags = View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        activityWindow.getDecorView().setSystemUiVisibility(flags);
    }
}
