/*
 * Builds ObjectAnimators for a view's alpha and Y translation; callers start them and may combine
 * them.
 */
package com.brarelix.svod.historyvault.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

public class AnimatorUtils {

    /**
     * The argument order is end then start: the animation runs from valueFrom to valueTo.
     * Visibility is left unchanged, so the view stays in layout at the final alpha.
     */
    public static ObjectAnimator getFadeOutAnimator(View view, float valueTo, float valueFrom) {
        return ObjectAnimator.ofFloat(view, View.ALPHA, valueFrom, valueTo);
    }

    public static ObjectAnimator getFadeInAnimator(final View view, float valueFrom, float valueTo) {
        ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, valueFrom, valueTo);
        fadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Made visible when the animation starts, so a view that was GONE or INVISIBLE
                // appears while its alpha rises from valueFrom.
                view.setVisibility(View.VISIBLE);
            }
        });
        return fadeAnimator;
    }

    public static ObjectAnimator getTranslateYAnimator(final View view, float valueFrom, float valueTo) {
        return ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, valueFrom, valueTo);
    }
}
