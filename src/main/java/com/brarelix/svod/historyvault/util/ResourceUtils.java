/*
 * Static helpers for reading resources: raw typed values from dimension resources,
 * version-dependent color and drawable lookups, and a font-size conversion from pixels to a dp
 * value adjusted for the user's font scale.
 */
package com.brarelix.svod.historyvault.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

public class ResourceUtils {

    public static float getFloatFromDimensions( @NonNull Resources resources, @DimenRes int id) {
        TypedValue theValue = new TypedValue();
        // resolveRefs true follows resource references to the final value before it is read.
        resources.getValue(id, theValue, true);
        // getFloat reinterprets the raw data bits, so this fits resources declared with the float
        // format.
        return theValue.getFloat();
    }

    public static float getIntFromDimensions( @NonNull Resources resources, @DimenRes int id) {
        TypedValue theValue = new TypedValue();
        resources.getValue(id, theValue, true);
        // Returns the raw data field widened to float, not a pixel-converted dimension.
        return theValue.data;
    }

    public static float scaleFont(Context context, float fontSizeRawPx)
    {
        Configuration configuration = context.getResources().getConfiguration();

        float fontScale = configuration.fontScale;

        // Font scales of 1.0 or more are squared, and smaller ones are reduced to their square
        // root.
        float applyFontPower = (configuration.fontScale >= 1.0f) ? 2.0f : 0.5f;

        float finalScale = (float)Math.pow(fontScale, applyFontPower);

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float fontSizeDp = fontSizeRawPx / metrics.density;

        // Example: 48px at density 2.0 is 24dp; fontScale 1.3 gives 1.69, so the result is about
        // 14.2; fontScale 0.85 gives about 0.922, so the result is about 26.0. The return value is
        // in dp, not px.
        float scaledFontSizeDp = fontSizeDp / finalScale;

        return scaledFontSizeDp;
    }

    public static int getDimensionPixelSize(@NonNull Resources resources, @DimenRes int id) {
        return resources.getDimensionPixelSize(id);
    }

    public static int getColor (@NonNull Resources resources, @ColorRes int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // API 23 and later use the theme-aware overload; a null theme means no theme
            // attributes are resolved.
            return resources.getColor(id, null);
        } else {
            @SuppressWarnings("deprecation")
            int legacyResult = resources.getColor(id);
            return legacyResult;
        }
    }

    public static Drawable getDrawable (@NonNull Resources resources, @DrawableRes int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return resources.getDrawable(id, null);
        } else {
            @SuppressWarnings("deprecation")
            Drawable legacyResult = resources.getDrawable(id);
            return legacyResult;
        }
    }
}
