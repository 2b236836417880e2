/*
 * The whole email must match Android's EMAIL_ADDRESS pattern, and a password needs six or more
 * characters, so "abcdef" passes.
 */
package com.brarelix.android.registration.validation

import android.util.Patterns

import javax.inject.Inject

class LoginDataValidator @Inject constructor() {

    fun validateEmail(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()

    fun validatePassword(password: String): Boolean = password.length >= 6
}
