/*
 * Dagger members injector for RegistrationCreateAccountFragment. It holds providers for the
 * create-account presenter, the user-state delegate and the IterableTracker, and injectMembers
 * copies one value from each into the fragment's fields. Each static inject helper performs a
 * single assignment and can be used on its own.
 */
package com.brarelix.android.registration.account.fragment;

import com.brarelix.android.analytics.tracker.IterableTracker;
import com.brarelix.android.core.UserStatesDelegate;
import com.brarelix.android.registration.presentation.account.create.CreateAccountPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegistrationCreateAccountFragment_MembersInjector implements MembersInjector<RegistrationCreateAccountFragment> {
  private final Provider<CreateAccountPresenter> presenterProvider;

  private final Provider<UserStatesDelegate> userStatesProvider;

  private final Provider<IterableTracker> iterableTrackerProvider;

  public RegistrationCreateAccountFragment_MembersInjector(
      Provider<CreateAccountPresenter> presenterProvider,
      Provider<UserStatesDelegate> userStatesProvider,
      Provider<IterableTracker> iterableTrackerProvider) {
    this.presenterProvider = presenterProvider;
    this.userStatesProvider = userStatesProvider;
    this.iterableTrackerProvider = iterableTrackerProvider;
  }

  public static MembersInjector<RegistrationCreateAccountFragment> create(
      Provider<CreateAccountPresenter> presenterProvider,
      Provider<UserStatesDelegate> userStatesProvider,
      Provider<IterableTracker> iterableTrackerProvider) {
    return new RegistrationCreateAccountFragment_MembersInjector(presenterProvider, userStatesProvider, iterableTrackerProvider);
  }

  @Override
  public void injectMembers(RegistrationCreateAccountFragment instance) {
    // The order is presenter, then user states, then tracker. Each provider is queried once per
    // call, so injecting the same fragment again replaces the objects it already holds.
    injectPresenter(instance, presenterProvider.get());
    injectUserStates(instance, userStatesProvider.get());
    injectIterableTracker(instance, iterableTrackerProvider.get());
  }

  public static void injectPresenter(RegistrationCreateAccountFragment instance,
      CreateAccountPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectUserStates(RegistrationCreateAccountFragment instance,
      UserStatesDelegate userStates) {
    instance.userStates = userStates;
  }

  /**
   * This writes the field directly, so the fragment must declare iterableTracker as a non-private
   * field visible in this package.
   */
  public static void injectIterableTracker(RegistrationCreateAccountFragment instance,
      IterableTracker iterableTracker) {
    instance.iterableTracker = iterableTracker;
  }
}
