/*
 * Fills the three injected fields of a SettingsActivity: Chromecast, ChromecastMiniController and
 * its SettingsScreenPresenter. The Providers handed to the constructor or create are kept.
 * injectMembers calls get() on each in that order and passes the result to a static setter. The
 * setters assign the activity's fields directly, so those fields must stay non-private within this
 * package.
 */
package com.brarelix.svod.historyvault.activity;

import com.brarelix.android.chromecast.Chromecast;
import com.brarelix.android.chromecast.miniController.ChromecastMiniController;
import com.brarelix.svod.historyvault.presentation.presenter.SettingsScreenPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  private final Provider<Chromecast> chromecastProvider;

  private final Provider<ChromecastMiniController> chromecastMiniControllerFragmentProvider;

  private final Provider<SettingsScreenPresenter> presenterProvider;

  public SettingsActivity_MembersInjector(
      Provider<Chromecast> chromecastProvider,
      Provider<ChromecastMiniController> chromecastMiniControllerFragmentProvider,
      Provider<SettingsScreenPresenter> presenterProvider) {
    this.chromecastProvider = chromecastProvider;
    this.chromecastMiniControllerFragmentProvider = chromecastMiniControllerFragmentProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Takes its arguments in the same order as the constructor. Swapping any two providers would
   * fail to compile, since their types differ.
   */
  public static MembersInjector<SettingsActivity> create(
      Provider<Chromecast> chromecastProvider,
      Provider<ChromecastMiniController> chromecastMiniControllerFragmentProvider,
      Provider<SettingsScreenPresenter> presenterProvider) {
    return new SettingsActivity_MembersInjector(
        chromecastProvider, chromecastMiniControllerFragmentProvider, presenterProvider);
  }

  /**
   * No setter depends on another, so reordering these lines only reorders the get() calls.
   */
  @Override
  public void injectMembers(SettingsActivity instance) {
    injectChromecast(instance, chromecastProvider.get());
    injectChromecastMiniControllerFragment(instance, chromecastMiniControllerFragmentProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectChromecast(SettingsActivity instance, Chromecast chromecast) {
    instance.chromecast = chromecast;
  }

  public static void injectChromecastMiniControllerFragment(
      SettingsActivity instance, ChromecastMiniController chromecastMiniControllerFragment) {
    instance.chromecastMiniControllerFragment = chromecastMiniControllerFragment;
  }

  public static void injectPresenter(SettingsActivity instance, SettingsScreenPresenter presenter) {
    instance.presenter = presenter;
  }
}
