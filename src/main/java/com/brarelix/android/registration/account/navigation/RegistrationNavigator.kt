/*
 * Navigation calls that registration fragments make on their host activity.
 */
package com.brarelix.android.registration.account.navigation

interface RegistrationNavigator {

  fun showScreen(screen: RegistrationScreen)

  fun showPreviousScreen()

  fun showLogin(email: String)

}
