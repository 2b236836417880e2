/*
 * Stateless screen helpers that read from a Context or Resources: dp-to-pixel conversion by
 * display density, a screen-size-class test, and the current display's width and height in pixels.
 */
package com.brarelix.android.core.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

public class ScreenUtils {

    public static float convertDpToPixels(Resources resources, float dp) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Scales by display density, so 16 dp at density 2.0 gives 32.0 pixels; the result is a
        // float and must be rounded before use as a pixel count.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    public static boolean isGivenScreenSize(Context context, final int screenSize) {
        Configuration config = context.getResources().getConfiguration();
        // The mask keeps only the size bits of screenLayout, so screenSize should be one of the
        // Configuration.SCREENLAYOUT_SIZE_* values, such as SCREENLAYOUT_SIZE_LARGE.
        return (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == screenSize;
    }

    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point screenSize = new Point();
        windowManager.getDefaultDisplay().getSize(screenSize);
        // The width follows the current orientation, so it swaps with the height when the device
        // rotates.
        return screenSize.x;
    }

    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point screenSize = new Point();
        windowManager.getDefaultDisplay().getSize(screenSize);
        return screenSize.y;
    }

}
