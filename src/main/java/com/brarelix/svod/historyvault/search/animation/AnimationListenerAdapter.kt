/*
 * Implements all three AnimationListener callbacks as no-ops, so subclasses override only the ones
 * they need.
 */
package com.brarelix.svod.historyvault.search.animation

import android.view.animation.Animation

open class AnimationListenerAdapter : Animation.AnimationListener {
    override fun onAnimationRepeat(animation: Animation?) { }
    override fun onAnimationEnd(animation: Animation?) { }
    override fun onAnimationStart(animation: Animation?) { }
}
