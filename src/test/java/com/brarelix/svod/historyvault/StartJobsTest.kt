package com.brarelix.svod.historyvault

import android.view.View
import com.brarelix.android.registration.ui.input.CustomTextInputLayout
import com.brarelix.svod.historyvault.activity.registration.AccountActivity
import com.brarelix.svod.historyvault.activity.registration.LoginActivity
import com.brarelix.svod.historyvault.activity.registration.RoadblockActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The jobs of the app's start and shell, run as a user meets them: the Application from the
 * manifest, its Dagger graph, the launcher activity and the screens it starts, against
 * stubs/backend.
 */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest {

    private val host = AppHost()

    private fun tap(id: Int) = assertTrue(host.screen.findViewById<View>(id).performClick())
    private fun type(id: Int, text: String) = host.screen.findViewById<CustomTextInputLayout>(id).inputLayout.editText!!.setText(text)

    /** From the roadblock of a cold start, through the login screen. */
    private fun signIn() {
        host.start()
        tap(R.id.registrationSignInButton)
        host.settle()
        assertTrue(host.screen is LoginActivity)
        type(R.id.emailInput, "reader@historyvault.example")
        type(R.id.passwordInput, "history1")
        tap(R.id.signInButton)
        host.settle()
    }

    @Test
    fun coldStartSendsASignedOutUserToTheRoadblock() {
        assertTrue(host.start() is RoadblockActivity)
    }

    @Test
    fun aSignedInUserWithoutSubscriptionLandsOnThePaywallAtEachStart() {
        signIn()
        assertTrue(UserStates.isSignedIn())
        assertTrue(host.texts().contains("This account has no active subscription."))
        host.tap("Subscribe")
        assertTrue(host.texts().toString(), host.screen is AccountActivity)

        val screen = host.start()
        assertTrue(screen is AccountActivity)
        assertEquals(true, screen.intent.getBooleanExtra("is_for_purchase_only", false))
    }
}
