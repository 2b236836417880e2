/*
 * Login input is valid only when both the email and password checks pass.
 */
package com.brarelix.android.registration.validation

data class LoginDataValidationResult(
        val isEmailValid: Boolean,
        val isPasswordValid: Boolean) {

    val isValid: Boolean = isEmailValid && isPasswordValid
}
