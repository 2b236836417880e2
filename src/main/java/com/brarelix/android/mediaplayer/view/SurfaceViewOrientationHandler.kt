/*
 * Repositions the video surface inside its parent for each orientation: portrait drops gravity and
 * uses the portrait top margin, while landscape centers it with the landscape margin. setView must
 * run first, because both apply methods read lateinit fields.
 */
package com.brarelix.android.mediaplayer.view

import android.content.res.Resources
import android.view.Gravity
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import com.brarelix.android.mediaplayer.R

class SurfaceViewOrientationHandler {
  private lateinit var videoPlayerTexture: View
  private lateinit var resources: Resources

  fun setView(videoPlayerTexture: SurfaceView) {
    this.videoPlayerTexture = videoPlayerTexture
    this.resources = videoPlayerTexture.context.resources
  }

  fun applyPortraitParams() {
    // The cast requires the surface's parent to be a FrameLayout, and reassigning layoutParams
    // afterwards makes the view lay out again.
    val params = videoPlayerTexture.layoutParams as FrameLayout.LayoutParams
    params.gravity = Gravity.NO_GRAVITY
    val margin = resources.getDimension(R.dimen.video_player_texture_margin_top_portrait)
    params.topMargin = margin.toInt()
    videoPlayerTexture.layoutParams = params
  }

  fun applyLandscapeParams() {
    val params = videoPlayerTexture.layoutParams as FrameLayout.LayoutParams
    params.gravity = Gravity.CENTER
    val margin = resources.getDimension(R.dimen.video_player_texture_margin_top_landscape)
    params.topMargin = margin.toInt()
    videoPlayerTexture.layoutParams = params
  }

}
