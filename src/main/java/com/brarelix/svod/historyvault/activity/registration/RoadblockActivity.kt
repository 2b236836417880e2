/*
 * Shows the registration roadblock screen, built on the shared RegistrationRoadblockActivity, and
 * sends the user either to sign-in or to account creation. onCreate lets the base class build the
 * screen, fills the injected tracker, wires the two buttons and reports a screen view. Each button
 * starts its next activity and finishes this one, so Back does not return to the roadblock.
 */
package com.brarelix.svod.historyvault.activity.registration

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView

import com.brarelix.android.analytics.model.UTag
import com.brarelix.android.analytics.tracker.LocalyticsTracker
import com.brarelix.android.analytics.tracker.Tracker
import com.brarelix.android.analytics.tracker.data.key.Acquisition
import com.brarelix.android.analytics.tracker.data.value.ButtonPlacement
import com.brarelix.android.analytics.tracker.data.value.ScreenType
import com.brarelix.android.core.extensions.EMPTY
import com.brarelix.android.registration.roadblock.RegistrationRoadblockActivity
import com.brarelix.svod.historyvault.HVaultApplication
import com.brarelix.svod.historyvault.R

import javax.inject.Inject

private const val SCREEN_NAME = "Roadblock"

class RoadblockActivity : RegistrationRoadblockActivity() {
    @Inject lateinit var tracker: Tracker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before the start button can be tapped, because tracker is lateinit and reading
        // it before it is filled throws.
        inject()

        findViewById<TextView>(R.id.registrationSignInButton).setOnClickListener {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }

        findViewById<Button>(R.id.roadblockStartButton).setOnClickListener {
            // Only the start path records a trial call-to-action event; the sign-in path sends
            // none.
            tracker.trackAcquisitionEvent(Acquisition.TrialCTA(String.EMPTY, ScreenType.ROADBLOCK, ButtonPlacement.ROADBLOCK))
            startActivity(Intent(this, AccountActivity::class.java))
            finish()
        }

        LocalyticsTracker.tagEvent("Screen View", UTag(LocalyticsTracker.getGlobalData(), LocalyticsTracker.getScreenViewParams(SCREEN_NAME, null)))
    }

    private fun inject() {
        HVaultApplication.appComponent.addRoadblockComponent().inject(this)
    }
}
