/*
 * Swaps a mini controller layout between portrait and landscape constraints, each copied from its
 * own layout resource. setView must be called before orientationChanged, since it stores the
 * target layout and fills both constraint sets.
 */
package com.brarelix.android.chromecast.view

import android.content.Context
import android.content.res.Configuration
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.brarelix.android.chromecast.R

class MiniControllerOrientationHandler(private val context: Context) {

    private val portraitConstraints = ConstraintSet()
    private val landscapeConstraints = ConstraintSet()
    private lateinit var miniControllerFragment: ConstraintLayout

    fun setView(miniControllerFragment: ConstraintLayout) {
        this.miniControllerFragment = miniControllerFragment
        portraitConstraints.clone(context, R.layout.fragment_mini_controller_portrait)
        landscapeConstraints.clone(context, R.layout.fragment_mini_controller_land)
    }

    fun orientationChanged(orientation: Int) {
        // Any other value, such as an undefined orientation, leaves the current constraints
        // unchanged.
        when(orientation)
        {
            Configuration.ORIENTATION_PORTRAIT -> portraitConstraints.applyTo(miniControllerFragment)
            Configuration.ORIENTATION_LANDSCAPE -> landscapeConstraints.applyTo(miniControllerFragment)
        }
    }
}
