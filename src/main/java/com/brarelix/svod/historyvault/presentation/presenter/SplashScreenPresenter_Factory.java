/*
 * Turns ten held Providers into a SplashScreenPresenter, handing its constructor a mix of ready
 * objects and deferred Lazy handles. Data flows one way: the constructor or create stores the
 * providers, and get() converts each one into either a resolved value or a Lazy wrapper.
 * newInstance then forwards all ten unchanged, in the same positions, to the presenter
 * constructor. Apart from the ten final provider fields, the factory keeps no state between get()
 * calls. Which dependencies are ready at construction is decided only by the choice between
 * provider.get() and DoubleCheck.lazy in get().
 */
package com.brarelix.svod.historyvault.presentation.presenter;

import com.brarelix.android.analytics.model.IterableEventFactory;
import com.brarelix.android.analytics.tracker.IterableTracker;
import com.brarelix.android.analytics.tracker.Tracker;
import com.brarelix.android.core.firebase.FirebaseLogger;
import com.brarelix.android.core.repository.ConfigRepository;
import com.brarelix.android.core.storage.Storage;
import com.brarelix.android.entitlements.manager.subscription.SyncSubscriptionUseCase;
import com.brarelix.android.provider.FeaturedDataProvider;
import com.brarelix.svod.historyvault.api.provider.ExpositionDataProvider;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

/**
 * Builds SplashScreenPresenter with most dependencies deferred behind Lazy, so building it
 * resolves only three of its ten dependencies.
 */
public final class SplashScreenPresenter_Factory implements Factory<SplashScreenPresenter> {
  /**
   * Wrapped lazily in get(), so the tracker is not touched when the presenter is built. A failure
   * in its binding shows up at the presenter's first Lazy.get() call instead.
   */
  private final Provider<Tracker> trackerProvider;

  private final Provider<Storage> storageProvider;

  /**
   * One of the providers called while get() runs, so if it throws, no presenter is built.
   */
  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<FeaturedDataProvider> featuredDataProvider;

  private final Provider<ExpositionDataProvider> expositionDataProvider;

  /**
   * Resolved during get(); the presenter receives whatever Scheduler this binding yields, and
   * nothing here fixes it to a thread.
   */
  private final Provider<Scheduler> mainThreadSchedulerProvider;

  /**
   * Deferred through a Lazy, so the use case is not obtained until the presenter first calls get()
   * on its wrapper.
   */
  private final Provider<SyncSubscriptionUseCase> syncSubscriptionUseCaseProvider;

  private final Provider<IterableTracker> iterableTrackerProvider;

  private final Provider<IterableEventFactory> iterableEventFactoryProvider;

  /**
   * Resolved along with the config repository and scheduler, so the logger is available from the
   * presenter's construction onward.
   */
  private final Provider<FirebaseLogger> firebaseLoggerProvider;

  public SplashScreenPresenter_Factory(Provider<Tracker> trackerProvider,
      Provider<Storage> storageProvider, Provider<ConfigRepository> configRepositoryProvider,
      Provider<FeaturedDataProvider> featuredDataProvider,
      Provider<ExpositionDataProvider> expositionDataProvider,
      Provider<Scheduler> mainThreadSchedulerProvider,
      Provider<SyncSubscriptionUseCase> syncSubscriptionUseCaseProvider,
      Provider<IterableTracker> iterableTrackerProvider,
      Provider<IterableEventFactory> iterableEventFactoryProvider,
      Provider<FirebaseLogger> firebaseLoggerProvider) {
    // Providers are stored exactly as passed. The field holding the FeaturedDataProvider binding
    // is named featuredDataProvider even though it is a Provider.
    this.trackerProvider = trackerProvider;
    this.storageProvider = storageProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.featuredDataProvider = featuredDataProvider;
    this.expositionDataProvider = expositionDataProvider;
    this.mainThreadSchedulerProvider = mainThreadSchedulerProvider;
    this.syncSubscriptionUseCaseProvider = syncSubscriptionUseCaseProvider;
    this.iterableTrackerProvider = iterableTrackerProvider;
    this.iterableEventFactoryProvider = iterableEventFactoryProvider;
    this.firebaseLoggerProvider = firebaseLoggerProvider;
  }

  @Override
  public SplashScreenPresenter get() {
    // Only the ConfigRepository, the main-thread Scheduler and the FirebaseLogger are resolved
    // here. The other seven go through DoubleCheck.lazy, which resolves each on its first
    // Lazy.get() and returns the same object after. Fresh wrappers per call mean that caching is
    // per presenter. Making any of them eager means changing both this call and the matching newInstance parameter type.
    return newInstance(DoubleCheck.lazy(trackerProvider), DoubleCheck.lazy(storageProvider), configRepositoryProvider.get(), DoubleCheck.lazy(featuredDataProvider), DoubleCheck.lazy(expositionDataProvider), mainThreadSchedulerProvider.get(), DoubleCheck.lazy(syncSubscriptionUseCaseProvider), DoubleCheck.lazy(iterableTrackerProvider), DoubleCheck.lazy(iterableEventFactoryProvider), firebaseLoggerProvider.get());
  }

  /**
   * create only stores providers; no dependency, plain or lazy, is resolved until get() runs on
   * the returned factory.
   */
  public static SplashScreenPresenter_Factory create(Provider<Tracker> trackerProvider,
      Provider<Storage> storageProvider, Provider<ConfigRepository> configRepositoryProvider,
      Provider<FeaturedDataProvider> featuredDataProvider,
      Provider<ExpositionDataProvider> expositionDataProvider,
      Provider<Scheduler> mainThreadSchedulerProvider,
      Provider<SyncSubscriptionUseCase> syncSubscriptionUseCaseProvider,
      Provider<IterableTracker> iterableTrackerProvider,
      Provider<IterableEventFactory> iterableEventFactoryProvider,
      Provider<FirebaseLogger> firebaseLoggerProvider) {
    return new SplashScreenPresenter_Factory(trackerProvider, storageProvider, configRepositoryProvider, featuredDataProvider, expositionDataProvider, mainThreadSchedulerProvider, syncSubscriptionUseCaseProvider, iterableTrackerProvider, iterableEventFactoryProvider, firebaseLoggerProvider);
  }

  /**
   * Parameter types mix Lazy and plain values; the third, sixth and tenth are plain. Positions must match
   * the SplashScreenPresenter constructor.
   */
  public static SplashScreenPresenter newInstance(Lazy<Tracker> tracker,
      Lazy<Storage> storage, ConfigRepository configRepository,
      Lazy<FeaturedDataProvider> featuredDataProvider,
      Lazy<ExpositionDataProvider> expositionDataProvider, Scheduler mainThreadScheduler,
      Lazy<SyncSubscriptionUseCase> syncSubscriptionUseCase, Lazy<IterableTracker> iterableTracker,
      Lazy<IterableEventFactory> iterableEventFactory, FirebaseLogger firebaseLogger) {
    // Lazy handles pass straight through, so the presenter alone decides when each deferred
    // dependency is obtained.
    return new SplashScreenPresenter(tracker, storage, configRepository, featuredDataProvider, expositionDataProvider, mainThreadScheduler, syncSubscriptionUseCase, iterableTracker, iterableEventFactory, firebaseLogger);
  }
}
