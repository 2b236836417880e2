/*
 * Dagger members injector for RegistrationCreateProfileFragment. It keeps providers for the
 * profile presenter and the user-state delegate, and injectMembers resolves both and stores them
 * in the fragment's fields through the static helpers.
 */
package com.brarelix.android.registration.account.fragment;

import com.brarelix.android.core.UserStatesDelegate;
import com.brarelix.android.registration.presentation.account.profile.CreateProfilePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegistrationCreateProfileFragment_MembersInjector implements MembersInjector<RegistrationCreateProfileFragment> {
  private final Provider<CreateProfilePresenter> presenterProvider;

  private final Provider<UserStatesDelegate> userStatesProvider;

  public RegistrationCreateProfileFragment_MembersInjector(
      Provider<CreateProfilePresenter> presenterProvider,
      Provider<UserStatesDelegate> userStatesProvider) {
    this.presenterProvider = presenterProvider;
    this.userStatesProvider = userStatesProvider;
  }

  public static MembersInjector<RegistrationCreateProfileFragment> create(
      Provider<CreateProfilePresenter> presenterProvider,
      Provider<UserStatesDelegate> userStatesProvider) {
    return new RegistrationCreateProfileFragment_MembersInjector(presenterProvider, userStatesProvider);
  }

  @Override
  public void injectMembers(RegistrationCreateProfileFragment instance) {
    // Both providers are queried on every call, presenter first. Calling this twice on one
    // fragment overwrites the earlier presenter and user-state objects.
    injectPresenter(instance, presenterProvider.get());
    injectUserStates(instance, userStatesProvider.get());
  }

  public static void injectPresenter(RegistrationCreateProfileFragment instance,
      CreateProfilePresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * This assigns the field directly, so userStates must remain a non-private field of the fragment
   * in this package.
   */
  public static void injectUserStates(RegistrationCreateProfileFragment instance,
      UserStatesDelegate userStates) {
    instance.userStates = userStates;
  }
}
