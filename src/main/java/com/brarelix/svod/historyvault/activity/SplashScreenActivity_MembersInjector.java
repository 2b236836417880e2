/*
 * Fills the seven injected fields of a SplashScreenActivity: the splash and deep-link presenters,
 * an AdvertisingService, a LoginStateProvider, an IterableTracker, a BranchIoWrapper and a
 * FirebaseLogger. The constructor and create take the seven Providers in one fixed order and store
 * them. injectMembers then pulls one value from each in that same order and hands it to a static
 * setter named after the field. Each setter assigns the activity's field directly, so the fields
 * must stay non-private and the activity must stay in this package.
 */
package com.brarelix.svod.historyvault.activity;

import com.brarelix.android.analytics.tracker.IterableTracker;
import com.brarelix.android.core.firebase.FirebaseLogger;
import com.brarelix.android.core.storage.provider.LoginStateProvider;
import com.brarelix.svod.historyvault.deeplink.branchio.BranchIoWrapper;
import com.brarelix.svod.historyvault.presentation.presenter.DeepLinkPresenter;
import com.brarelix.svod.historyvault.presentation.presenter.SplashScreenPresenter;
import com.brarelix.svod.historyvault.service.AdvertisingService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashScreenActivity_MembersInjector implements MembersInjector<SplashScreenActivity> {
  private final Provider<SplashScreenPresenter> presenterProvider;

  private final Provider<AdvertisingService> advertisingServiceProvider;

  /**
   * Holds a Provider of LoginStateProvider; calling get() on it yields the LoginStateProvider that
   * goes into the activity field of the same name.
   */
  private final Provider<LoginStateProvider> loginStateProvider;

  private final Provider<IterableTracker> iterableTrackerProvider;

  private final Provider<DeepLinkPresenter> deepLinkPresenterProvider;

  private final Provider<BranchIoWrapper> branchIoWrapperProvider;

  private final Provider<FirebaseLogger> firebaseLoggerProvider;

  public SplashScreenActivity_MembersInjector(
      Provider<SplashScreenPresenter> presenterProvider,
      Provider<AdvertisingService> advertisingServiceProvider,
      Provider<LoginStateProvider> loginStateProvider,
      Provider<IterableTracker> iterableTrackerProvider,
      Provider<DeepLinkPresenter> deepLinkPresenterProvider,
      Provider<BranchIoWrapper> branchIoWrapperProvider,
      Provider<FirebaseLogger> firebaseLoggerProvider) {
    this.presenterProvider = presenterProvider;
    this.advertisingServiceProvider = advertisingServiceProvider;
    this.loginStateProvider = loginStateProvider;
    this.iterableTrackerProvider = iterableTrackerProvider;
    this.deepLinkPresenterProvider = deepLinkPresenterProvider;
    this.branchIoWrapperProvider = branchIoWrapperProvider;
    this.firebaseLoggerProvider = firebaseLoggerProvider;
  }

  /**
   * All seven parameters are Providers of distinct types, so passing them in the wrong order fails
   * to compile rather than mixing up fields.
   */
  public static MembersInjector<SplashScreenActivity> create(
      Provider<SplashScreenPresenter> presenterProvider,
      Provider<AdvertisingService> advertisingServiceProvider,
      Provider<LoginStateProvider> loginStateProvider,
      Provider<IterableTracker> iterableTrackerProvider,
      Provider<DeepLinkPresenter> deepLinkPresenterProvider,
      Provider<BranchIoWrapper> branchIoWrapperProvider,
      Provider<FirebaseLogger> firebaseLoggerProvider) {
    return new SplashScreenActivity_MembersInjector(
        presenterProvider,
        advertisingServiceProvider,
        loginStateProvider,
        iterableTrackerProvider,
        deepLinkPresenterProvider,
        branchIoWrapperProvider,
        firebaseLoggerProvider);
  }

  /**
   * Each get() runs on every call, so injecting the same activity twice may give it new objects
   * unless the bindings are scoped. If a provider throws, the setters after it are not reached,
   * and those fields keep their earlier values.
   */
  @Override
  public void injectMembers(SplashScreenActivity instance) {
    injectPresenter(instance, presenterProvider.get());
    injectAdvertisingService(instance, advertisingServiceProvider.get());
    injectLoginStateProvider(instance, loginStateProvider.get());
    injectIterableTracker(instance, iterableTrackerProvider.get());
    injectDeepLinkPresenter(instance, deepLinkPresenterProvider.get());
    injectBranchIoWrapper(instance, branchIoWrapperProvider.get());
    injectFirebaseLogger(instance, firebaseLoggerProvider.get());
  }

  public static void injectPresenter(SplashScreenActivity instance, SplashScreenPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdvertisingService(
      SplashScreenActivity instance, AdvertisingService advertisingService) {
    instance.advertisingService = advertisingService;
  }

  /**
   * The parameter name matches the field this method sets, not the provider field of this class
   * that has the same name.
   */
  public static void injectLoginStateProvider(
      SplashScreenActivity instance, LoginStateProvider loginStateProvider) {
    instance.loginStateProvider = loginStateProvider;
  }

  public static void injectIterableTracker(
      SplashScreenActivity instance, IterableTracker iterableTracker) {
    instance.iterableTracker = iterableTracker;
  }

  public static void injectDeepLinkPresenter(
      SplashScreenActivity instance, DeepLinkPresenter deepLinkPresenter) {
    instance.deepLinkPresenter = deepLinkPresenter;
  }

  public static void injectBranchIoWrapper(SplashScreenActivity instance, BranchIoWrapper branchIoWrapper) {
    instance.branchIoWrapper = branchIoWrapper;
  }

  public static void injectFirebaseLogger(SplashScreenActivity instance, FirebaseLogger firebaseLogger) {
    instance.firebaseLogger = firebaseLogger;
  }
}
