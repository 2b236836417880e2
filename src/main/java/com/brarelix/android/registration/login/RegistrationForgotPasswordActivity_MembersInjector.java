/*
 * Supplies a RegistrationForgotPasswordActivity with its presenter and user-state delegate through
 * Dagger field injection. The constructor or create keeps two providers. injectMembers takes one
 * value from each provider and passes it to the matching static inject method, which writes the
 * activity field directly.
 */
package com.brarelix.android.registration.login;

import com.brarelix.android.core.UserStatesDelegate;
import com.brarelix.android.registration.presentation.forgot.ForgotPasswordPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegistrationForgotPasswordActivity_MembersInjector
    implements MembersInjector<RegistrationForgotPasswordActivity> {
  /**
   * A value is requested on each injectMembers call; whether the same presenter comes back each
   * time depends on how its binding is scoped.
   */
  private final Provider<ForgotPasswordPresenter> presenterProvider;

  private final Provider<UserStatesDelegate> userStatesProvider;

  public RegistrationForgotPasswordActivity_MembersInjector(
      Provider<ForgotPasswordPresenter> presenterProvider,
      Provider<UserStatesDelegate> userStatesProvider) {
    this.presenterProvider = presenterProvider;
    this.userStatesProvider = userStatesProvider;
  }

  public static MembersInjector<RegistrationForgotPasswordActivity> create(
      Provider<ForgotPasswordPresenter> presenterProvider,
      Provider<UserStatesDelegate> userStatesProvider) {
    return new RegistrationForgotPasswordActivity_MembersInjector(
        presenterProvider, userStatesProvider);
  }

  @Override
  public void injectMembers(RegistrationForgotPasswordActivity instance) {
    // The presenter is assigned before userStates, and both get() calls happen here at injection
    // time, not when the injector is built.
    injectPresenter(instance, presenterProvider.get());
    injectUserStates(instance, userStatesProvider.get());
  }

  public static void injectPresenter(
      RegistrationForgotPasswordActivity instance, ForgotPasswordPresenter presenter) {
    // This is a plain field write, so the activity's presenter field must be non-private and
    // reachable from this package.
    instance.presenter = presenter;
  }

  public static void injectUserStates(
      RegistrationForgotPasswordActivity instance, UserStatesDelegate userStates) {
    instance.userStates = userStates;
  }
}
