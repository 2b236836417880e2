/*
 * Injects a RegistrationLoginActivity's presenter, user-state delegate and IterableTracker fields
 * through Dagger. The three providers are fixed at construction. Each injectMembers call asks
 * every provider for a value and passes it to a static setter that assigns the field, in the order
 * presenter, user states, tracker. A caller can also use the static setters to set one field from
 * a ready object without any provider.
 */
package com.brarelix.android.registration.login;

import com.brarelix.android.analytics.tracker.IterableTracker;
import com.brarelix.android.core.UserStatesDelegate;
import com.brarelix.android.registration.presentation.login.LoginPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegistrationLoginActivity_MembersInjector
    implements MembersInjector<RegistrationLoginActivity> {
  private final Provider<LoginPresenter> presenterProvider;

  private final Provider<UserStatesDelegate> userStatesProvider;

  /**
   * Follows the same pattern as the other two providers; its value goes into the activity's
   * iterableTracker field.
   */
  private final Provider<IterableTracker> iterableTrackerProvider;

  public RegistrationLoginActivity_MembersInjector(
      Provider<LoginPresenter> presenterProvider,
      Provider<UserStatesDelegate> userStatesProvider,
      Provider<IterableTracker> iterableTrackerProvider) {
    this.presenterProvider = presenterProvider;
    this.userStatesProvider = userStatesProvider;
    this.iterableTrackerProvider = iterableTrackerProvider;
  }

  public static MembersInjector<RegistrationLoginActivity> create(
      Provider<LoginPresenter> presenterProvider,
      Provider<UserStatesDelegate> userStatesProvider,
      Provider<IterableTracker> iterableTrackerProvider) {
    return new RegistrationLoginActivity_MembersInjector(
        presenterProvider, userStatesProvider, iterableTrackerProvider);
  }

  @Override
  public void injectMembers(RegistrationLoginActivity instance) {
    // If a provider throws here, the later fields are left unassigned and the earlier assignments
    // stay in place.
    injectPresenter(instance, presenterProvider.get());
    injectUserStates(instance, userStatesProvider.get());
    injectIterableTracker(instance, iterableTrackerProvider.get());
  }

  public static void injectPresenter(RegistrationLoginActivity instance, LoginPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectUserStates(
      RegistrationLoginActivity instance, UserStatesDelegate userStates) {
    instance.userStates = userStates;
  }

  public static void injectIterableTracker(
      RegistrationLoginActivity instance, IterableTracker iterableTracker) {
    // The assignment has no null check, so a null tracker passed in is stored as is.
    instance.iterableTracker = iterableTracker;
  }
}
