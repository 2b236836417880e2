/*
 * Bundles an email and password as one immutable value with value-based equality.
 */
package com.brarelix.android.core.data.entitlements.account.login

data class LoginInformation(val email: String, val password: String)
