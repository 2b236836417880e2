/*
 * Fills the four injected fields of a HomeActivity: its presenter, Chromecast, IterableTracker and
 * ChromecastMiniController. The four Providers passed to the constructor or create are kept in
 * final fields. injectMembers asks each one for a value and passes it to a matching static setter.
 * Each setter writes the activity field directly, so those fields must stay non-private and
 * HomeActivity must stay in this package.
 */
package com.brarelix.svod.historyvault.activity;

import com.brarelix.android.analytics.tracker.IterableTracker;
import com.brarelix.android.chromecast.Chromecast;
import com.brarelix.android.chromecast.miniController.ChromecastMiniController;
import com.brarelix.svod.historyvault.presentation.presenter.HomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final Provider<HomePresenter> presenterProvider;

  private final Provider<Chromecast> chromecastProvider;

  private final Provider<IterableTracker> iterableTrackerProvider;

  /**
   * Supplies the value stored in the activity field chromecastMiniControllerFragment.
   */
  private final Provider<ChromecastMiniController> chromecastMiniControllerFragmentProvider;

  public HomeActivity_MembersInjector(
      Provider<HomePresenter> presenterProvider,
      Provider<Chromecast> chromecastProvider,
      Provider<IterableTracker> iterableTrackerProvider,
      Provider<ChromecastMiniController> chromecastMiniControllerFragmentProvider) {
    this.presenterProvider = presenterProvider;
    this.chromecastProvider = chromecastProvider;
    this.iterableTrackerProvider = iterableTrackerProvider;
    this.chromecastMiniControllerFragmentProvider = chromecastMiniControllerFragmentProvider;
  }

  public static MembersInjector<HomeActivity> create(
      Provider<HomePresenter> presenterProvider,
      Provider<Chromecast> chromecastProvider,
      Provider<IterableTracker> iterableTrackerProvider,
      Provider<ChromecastMiniController> chromecastMiniControllerFragmentProvider) {
    return new HomeActivity_MembersInjector(
        presenterProvider,
        chromecastProvider,
        iterableTrackerProvider,
        chromecastMiniControllerFragmentProvider);
  }

  /**
   * Fields are set in the order presenter, Chromecast, tracker, mini controller. No setter reads
   * another field, so this order only decides the order of the get() calls. Every call runs get()
   * again, so a second injection may replace the objects with new ones unless the bindings are
   * scoped.
   */
  @Override
  public void injectMembers(HomeActivity instance) {
    injectPresenter(instance, presenterProvider.get());
    injectChromecast(instance, chromecastProvider.get());
    injectIterableTracker(instance, iterableTrackerProvider.get());
    injectChromecastMiniControllerFragment(instance, chromecastMiniControllerFragmentProvider.get());
  }

  public static void injectPresenter(HomeActivity instance, HomePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectChromecast(HomeActivity instance, Chromecast chromecast) {
    instance.chromecast = chromecast;
  }

  public static void injectIterableTracker(HomeActivity instance, IterableTracker iterableTracker) {
    instance.iterableTracker = iterableTracker;
  }

  /**
   * Like the other setters, this assigns without a null check, so a null argument leaves the field
   * null.
   */
  public static void injectChromecastMiniControllerFragment(
      HomeActivity instance, ChromecastMiniController chromecastMiniControllerFragment) {
    instance.chromecastMiniControllerFragment = chromecastMiniControllerFragment;
  }
}
