/*
 * Switches the player container between three ConstraintSets copied from layouts: portrait,
 * portrait collapsed and landscape. Each switch is animated with one AutoTransition. The last
 * controller event chooses the portrait set, where Show expands and Hide collapses, and landscape
 * ignores the event. setView must run before any transition, and excludeView must run after
 * setView, because setView reloads every set from its layout and would undo earlier exclusions.
 */
package com.brarelix.svod.historyvault.video.view.animation

import android.content.Context
import android.content.res.Configuration
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.brarelix.android.mediaplayer.view.controls.ControllerViewEvent
import com.brarelix.svod.historyvault.R

class PlayerLayoutAnimator(
    val context: Context
) {

    private lateinit var container: ConstraintLayout
    private val transition = AutoTransition()

    private val portraitConstraints = ConstraintSet()
    private val portraitCollapsedConstraints = ConstraintSet()
    private val landscapeConstraints = ConstraintSet()

    private var event: ControllerViewEvent = ControllerViewEvent.Show()

    init {
        // With ORDERING_TOGETHER, the fade and bounds changes of AutoTransition run at the same
        // time, not one after another.
        transition.ordering = TransitionSet.ORDERING_TOGETHER
    }

    fun setView(videoPlayerContainer: ConstraintLayout) {
        container = videoPlayerContainer
        portraitConstraints.clone(context, R.layout.activity_video_player_v2)
        portraitCollapsedConstraints.clone(context, R.layout.activity_video_player_v2_collapsed)
        landscapeConstraints.clone(context, R.layout.activity_video_player_v2_landscape)
    }

    /**
     * Removes the view's entry from all three sets, so later switches carry no constraints for
     * that id.
     */
    fun excludeView(viewId: Int) {
        portraitConstraints.clear(viewId)
        portraitCollapsedConstraints.clear(viewId)
        landscapeConstraints.clear(viewId)
    }

    /**
     * Stores the event before dispatching so a later orientationChanged reuses it. Orientations
     * other than portrait or landscape still update the event but apply no set.
     */
    fun animateTransition(event: ControllerViewEvent, orientation: Int) {
        this.event = event
        when (orientation) {
            Configuration.ORIENTATION_PORTRAIT -> animatePortraitTransition()
            Configuration.ORIENTATION_LANDSCAPE -> animateLandscapeTransition()
        }
    }

    /**
     * Applies the set for the new orientation, using the last stored event, which starts as Show.
     */
    fun orientationChanged(orientation: Int) {
        when (orientation) {
            Configuration.ORIENTATION_PORTRAIT -> animatePortraitTransition()
            Configuration.ORIENTATION_LANDSCAPE -> animateLandscapeTransition()
        }
    }

    private fun animatePortraitTransition() {
        when (event) {
            is ControllerViewEvent.Show -> portraitConstraints.applyWithTransition(
                container,
                transition
            )
            is ControllerViewEvent.Hide -> portraitCollapsedConstraints.applyWithTransition(
                container,
                transition
            )
        }
    }

    /**
     * Landscape always uses one set, whatever the stored event is.
     */
    private fun animateLandscapeTransition() {
        landscapeConstraints.applyWithTransition(container, transition)
    }
}

private fun ConstraintSet.applyWithTransition(
    container: ConstraintLayout,
    transition: Transition
) {
    // beginDelayedTransition must come before applyTo, so that the transition records the current
    // layout and animates to the constraints applied in the same frame.
    TransitionManager.beginDelayedTransition(container, transition)
    applyTo(container)
}
