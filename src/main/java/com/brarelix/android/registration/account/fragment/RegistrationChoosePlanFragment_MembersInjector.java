/*
 * Dagger members injector that fills the presenter and userStates fields of a
 * RegistrationChoosePlanFragment that already exists. It holds one provider per field, and
 * injectMembers resolves each one and assigns it through the static helpers.
 */
package com.brarelix.android.registration.account.fragment;

import com.brarelix.android.core.UserStatesDelegate;
import com.brarelix.android.registration.presentation.account.plan.ChoosePlanPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegistrationChoosePlanFragment_MembersInjector implements MembersInjector<RegistrationChoosePlanFragment> {
  private final Provider<ChoosePlanPresenter> presenterProvider;

  private final Provider<UserStatesDelegate> userStatesProvider;

  public RegistrationChoosePlanFragment_MembersInjector(
      Provider<ChoosePlanPresenter> presenterProvider,
      Provider<UserStatesDelegate> userStatesProvider) {
    this.presenterProvider = presenterProvider;
    this.userStatesProvider = userStatesProvider;
  }

  public static MembersInjector<RegistrationChoosePlanFragment> create(
      Provider<ChoosePlanPresenter> presenterProvider,
      Provider<UserStatesDelegate> userStatesProvider) {
    return new RegistrationChoosePlanFragment_MembersInjector(presenterProvider, userStatesProvider);
  }

  @Override
  public void injectMembers(RegistrationChoosePlanFragment instance) {
    // Each call pulls fresh values from both providers, presenter first, and writes them straight
    // into the fragment's fields. Those fields must therefore stay non-private and visible in this
    // package.
    injectPresenter(instance, presenterProvider.get());
    injectUserStates(instance, userStatesProvider.get());
  }

  /**
   * Each static helper sets one field from a value the caller already holds, without touching the
   * providers.
   */
  public static void injectPresenter(RegistrationChoosePlanFragment instance,
      ChoosePlanPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectUserStates(RegistrationChoosePlanFragment instance,
      UserStatesDelegate userStates) {
    instance.userStates = userStates;
  }
}
