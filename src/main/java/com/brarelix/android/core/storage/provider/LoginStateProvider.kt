/*
 * Reports whether the user is logged in, with their email and username.
 */
package com.brarelix.android.core.storage.provider

interface LoginStateProvider {

    val isUserLogIn: Boolean

    val email: String
    val username: String
}
