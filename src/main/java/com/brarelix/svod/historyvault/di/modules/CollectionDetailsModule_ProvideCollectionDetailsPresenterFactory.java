/*
 * Dagger factory for CollectionDetailsPresenter. It keeps the module, which carries the title, and
 * four providers: tracker, feeds repository, pulse service and screen state queue. get() resolves
 * all four in the module's parameter order and calls provideCollectionDetailsPresenter, and
 * nothing is cached here. Activity scoping, when used, wraps this factory from outside. The static
 * create and provide methods let component code build the factory or call the module without an
 * instance.
 */
package com.brarelix.svod.historyvault.di.modules;

import com.brarelix.android.analytics.tracker.Tracker;
import com.brarelix.android.analytics.tracker.state.ScreenStateQueue;
import com.brarelix.android.programservice.FeedsDataRepository;
import com.brarelix.android.pulse.service.PulseService;
import com.brarelix.svod.historyvault.presentation.presenter.CollectionDetailsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CollectionDetailsModule_ProvideCollectionDetailsPresenterFactory implements Factory<CollectionDetailsPresenter> {
  /**
   * The module instance matters here because it carries the title that every presenter receives.
   */
  private final CollectionDetailsModule module;

  private final Provider<Tracker> trackerProvider;

  private final Provider<FeedsDataRepository> feedsDataRepositoryProvider;

  private final Provider<PulseService> pulseServiceProvider;

  private final Provider<ScreenStateQueue> queueProvider;

  public CollectionDetailsModule_ProvideCollectionDetailsPresenterFactory(
      CollectionDetailsModule module, Provider<Tracker> trackerProvider,
      Provider<FeedsDataRepository> feedsDataRepositoryProvider,
      Provider<PulseService> pulseServiceProvider, Provider<ScreenStateQueue> queueProvider) {
    this.module = module;
    this.trackerProvider = trackerProvider;
    this.feedsDataRepositoryProvider = feedsDataRepositoryProvider;
    this.pulseServiceProvider = pulseServiceProvider;
    this.queueProvider = queueProvider;
  }

  @Override
  public CollectionDetailsPresenter get() {
    // Each call resolves all four dependencies again and builds a new presenter through the
    // module.
    return provideCollectionDetailsPresenter(module, trackerProvider.get(), feedsDataRepositoryProvider.get(), pulseServiceProvider.get(), queueProvider.get());
  }

  public static CollectionDetailsModule_ProvideCollectionDetailsPresenterFactory create(
      CollectionDetailsModule module, Provider<Tracker> trackerProvider,
      Provider<FeedsDataRepository> feedsDataRepositoryProvider,
      Provider<PulseService> pulseServiceProvider, Provider<ScreenStateQueue> queueProvider) {
    // Equivalent to the constructor, with the same argument order.
    return new CollectionDetailsModule_ProvideCollectionDetailsPresenterFactory(module, trackerProvider, feedsDataRepositoryProvider, pulseServiceProvider, queueProvider);
  }

  public static CollectionDetailsPresenter provideCollectionDetailsPresenter(
      CollectionDetailsModule instance, Tracker tracker,
      FeedsDataRepository feedsDataRepository, PulseService pulseService, ScreenStateQueue queue) {
    // checkNotNullFromProvides turns a null presenter from the module into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideCollectionDetailsPresenter(tracker, feedsDataRepository, pulseService, queue));
  }
}
