/*
 * Injection entry points, one overload per registration fragment, that let a component fill in the
 * fragments' @Inject fields. For example, inject(this) in RegistrationCreateProfileFragment
 * resolves to the last overload.
 */
package com.brarelix.android.registration.di

import com.brarelix.android.registration.account.fragment.RegistrationChoosePlanFragment
import com.brarelix.android.registration.account.fragment.RegistrationCreateAccountFragment
import com.brarelix.android.registration.account.fragment.RegistrationCreateProfileFragment

interface RegistrationDependency {

  fun inject(fragment: RegistrationChoosePlanFragment)

  fun inject(fragment: RegistrationCreateAccountFragment)

  fun inject(fragment: RegistrationCreateProfileFragment)

}
