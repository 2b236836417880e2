/*
 * Registration screens that a RegistrationNavigator can be asked to show.
 */
package com.brarelix.android.registration.account.navigation

enum class RegistrationScreen {
  CREATE_ACCOUNT,
  CREATE_PROFILE,
  CHOOSE_PLAN,
  PLAN_CHOSEN,
  ROADBLOCK,
}
