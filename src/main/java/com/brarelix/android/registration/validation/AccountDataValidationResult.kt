/*
 * Aggregates registration checks; isValid holds only when the email result, password check and
 * privacy consent all pass.
 */
package com.brarelix.android.registration.validation

data class AccountDataValidationResult(
        val emailValidation: AccountEmailValidationResult,
        val isPasswordValid: Boolean,
        val privacyChecked: Boolean
) {

    val isValid: Boolean = emailValidation.isValid
            && isPasswordValid
            && privacyChecked
}
