/*
 * Extends the shared profile-creation screen by placing a disclaimer footer in it and reporting a
 * CreateProfile screen view once its view exists.
 */
package com.brarelix.svod.historyvault.activity.registration.fragment

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import com.brarelix.android.analytics.model.UTag
import com.brarelix.android.analytics.tracker.LocalyticsTracker
import com.brarelix.android.registration.account.fragment.RegistrationCreateProfileFragment
import com.brarelix.svod.historyvault.R
import com.brarelix.svod.historyvault.UserStates
import com.brarelix.svod.historyvault.view.DetailsFooterView

private const val SCREEN_NAME = "CreateProfile"

class CreateProfileFragment : RegistrationCreateProfileFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setFooterView(view)

        // Runs in onViewCreated, so returning to this fragment from the back stack rebuilds the
        // view and sends another screen view.
        LocalyticsTracker.tagEvent("Screen View", UTag(LocalyticsTracker.getGlobalData(), LocalyticsTracker.getScreenViewParams(SCREEN_NAME, null)))
    }

    private fun setFooterView(view: View) {
        // The footer text is the config message stored under text_disclaimer, the same one the
        // account screen shows.
        val detailsFooterView = DetailsFooterView(context)
        detailsFooterView.setFooterString(UserStates.getMessage("text_disclaimer").message)
        view.findViewById<FrameLayout>(R.id.createProfileFooter).addView(detailsFooterView)
    }

    companion object {
        const val TAG: String = "CreateProfileFragment"
    }
}
