/*
 * An email counts as valid only when well-formed and also available.
 */
package com.brarelix.android.registration.validation

data class AccountEmailValidationResult(val isEmailValid: Boolean, val isEmailAvailable: Boolean) {
    val isValid: Boolean = isEmailValid && isEmailAvailable
}
