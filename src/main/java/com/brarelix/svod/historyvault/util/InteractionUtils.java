/*
 * Builds a ripple touch-feedback drawable on API 21 and later. On older versions it returns the
 * plain content drawable, so there is no ripple there.
 */
package com.brarelix.svod.historyvault.util;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;

public class InteractionUtils {
    public static Drawable getRippleDrawable(final Drawable rippleDrawingContent, final Drawable rippleDrawingMask, final int highlightColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // highlightColor tints the ripple in every state, and the mask limits where the ripple
            // is drawn.
            return new RippleDrawable(ColorStateList.valueOf(highlightColor), rippleDrawingContent, rippleDrawingMask);
        }
        return rippleDrawingContent;
    }
}
