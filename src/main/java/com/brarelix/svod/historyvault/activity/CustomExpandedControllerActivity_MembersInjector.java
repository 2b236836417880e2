/*
 * Fills the two injected fields of a CustomExpandedControllerActivity through Dagger's
 * MembersInjector interface. The constructor or create keeps two Providers, and injectMembers
 * pulls one value from each. It hands each value to a static setter that assigns the activity
 * field directly, and either setter can also be called alone to set one field.
 */
package com.brarelix.svod.historyvault.activity;

import com.brarelix.android.chromecast.Chromecast;
import com.brarelix.svod.historyvault.presentation.presenter.ExpandedControllerPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomExpandedControllerActivity_MembersInjector implements MembersInjector<CustomExpandedControllerActivity> {
  private final Provider<Chromecast> chromecastProvider;

  private final Provider<ExpandedControllerPresenter> presenterProvider;

  public CustomExpandedControllerActivity_MembersInjector(Provider<Chromecast> chromecastProvider, Provider<ExpandedControllerPresenter> presenterProvider) {
    this.chromecastProvider = chromecastProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Works the same as the constructor, but lets callers hold the result as a MembersInjector
   * without naming this class.
   */
  public static MembersInjector<CustomExpandedControllerActivity> create(Provider<Chromecast> chromecastProvider, Provider<ExpandedControllerPresenter> presenterProvider) {
    return new CustomExpandedControllerActivity_MembersInjector(chromecastProvider, presenterProvider);
  }

  /**
   * Calls get() on each provider every time it runs, so whether the activity receives a shared or
   * a new object depends on how each binding is scoped.
   */
  @Override
  public void injectMembers(CustomExpandedControllerActivity instance) {
    injectChromecast(instance, chromecastProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectChromecast(CustomExpandedControllerActivity instance, Chromecast chromecast) {
    instance.chromecast = chromecast;
  }

  public static void injectPresenter(CustomExpandedControllerActivity instance, ExpandedControllerPresenter presenter) {
    instance.presenter = presenter;
  }
}
