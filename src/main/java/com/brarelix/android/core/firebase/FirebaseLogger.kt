/*
 * Records exceptions to Crashlytics after attaching custom keys about the user's subscription,
 * sign-in, signature and email state, so each report carries that context. All values are read
 * from UserStatesDelegate at call time, and any missing string value is stored as "none".
 */
package com.brarelix.android.core.firebase

import android.text.TextUtils
import android.util.Patterns
import com.brarelix.android.core.UserStatesDelegate
import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Inject

class FirebaseLogger @Inject constructor(
    private val userStates: UserStatesDelegate
) {
    private val NONE = "none"

    /**
     * Fetched on every access rather than cached in a field.
     */
    private val crashlytics: FirebaseCrashlytics
        get() = FirebaseCrashlytics.getInstance()

    fun recordException(e: Exception) {
        crashlytics.setCustomKey("is_active_subscription", userStates.isActiveSubscription)
        crashlytics.setCustomKey("is_sign_in", userStates.isSignIn)
        crashlytics.setCustomKey("signature", userStates.signature ?: NONE)
        crashlytics.setCustomKey("signature_timestamp", userStates.signatureTimestamp ?: NONE)
        crashlytics.setCustomKey("uuid", userStates.uid ?: NONE)
        val email = userStates.email
        crashlytics.setCustomKey("is_email_empty", TextUtils.isEmpty(email))
        // is_valid_email is written only for a non-empty email; for an empty or null one,
        // is_email_empty alone describes it.
        if (!email.isNullOrEmpty()) {
            crashlytics.setCustomKey("is_valid_email", Patterns.EMAIL_ADDRESS.matcher(email).matches())
        }
        crashlytics.recordException(e)
    }
}
