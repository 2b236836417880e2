/*
 * Abstract base for registration account screens that inflates their shared layout.
 */
package com.brarelix.android.registration.account

import android.os.Bundle
import com.brarelix.android.core.activity.BaseActivity
import com.brarelix.android.registration.di.RegistrationDependency
import registration.kotlin.registration.R

abstract class RegistrationAccountActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_account_registration)
    }

    /**
     * Yields null when the application does not implement RegistrationDependency, so callers must
     * handle that case.
     */
    fun setupComponent(): RegistrationDependency? =
            application as? RegistrationDependency
}
