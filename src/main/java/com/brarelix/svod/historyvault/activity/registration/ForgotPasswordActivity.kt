/*
 * Forgot-password screen that injects registration dependencies, with a purchases module bound to
 * itself, before the base activity's creation. It then logs a ForgotPassword screen view to
 * Localytics on every creation, recreation included.
 */
package com.brarelix.svod.historyvault.activity.registration

import android.os.Bundle

import com.brarelix.android.analytics.model.UTag
import com.brarelix.android.analytics.tracker.LocalyticsTracker
import com.brarelix.android.registration.login.RegistrationForgotPasswordActivity
import com.brarelix.svod.historyvault.HVaultApplication
import com.brarelix.svod.historyvault.di.modules.PurchasesModule

class ForgotPasswordActivity : RegistrationForgotPasswordActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        inject()
        super.onCreate(savedInstanceState)
        LocalyticsTracker.tagEvent("Screen View",
            UTag(
                LocalyticsTracker.getGlobalData(),
                LocalyticsTracker.getScreenViewParams("ForgotPassword", null)
            )
        )
    }

    private fun inject() =
        HVaultApplication.appComponent
            .addRegistrationComponent(PurchasesModule(this))
            .inject(this)

    companion object {
        // Key for the email extra that LoginActivity passes when opening this screen.
        const val USER_EMAIL = "user_email"
    }
}
