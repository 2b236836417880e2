/*
 * Builds CollectionDetailsPresenter instances by keeping one Provider per dependency and resolving
 * all five, including a plain String title, each time get() runs. get() evaluates the providers
 * left to right: tracker, feeds repository, pulse service, screen-state queue, title. It passes
 * the results to newInstance, which callers can also use directly when they already hold the
 * values.
 */
package com.brarelix.svod.historyvault.presentation.presenter;

import com.brarelix.android.analytics.tracker.Tracker;
import com.brarelix.android.analytics.tracker.state.ScreenStateQueue;
import com.brarelix.android.programservice.FeedsDataRepository;
import com.brarelix.android.pulse.service.PulseService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CollectionDetailsPresenter_Factory implements Factory<CollectionDetailsPresenter> {
  private final Provider<Tracker> trackerProvider;

  private final Provider<FeedsDataRepository> feedsDataRepositoryProvider;

  private final Provider<PulseService> pulseServiceProvider;

  private final Provider<ScreenStateQueue> screenStateQueueProvider;

  /**
   * The title comes from a Provider<String> like any other dependency, so this factory takes
   * whatever String binding the graph supplies and reads it anew for every presenter built.
   */
  private final Provider<String> titleProvider;

  public CollectionDetailsPresenter_Factory(Provider<Tracker> trackerProvider,
      Provider<FeedsDataRepository> feedsDataRepositoryProvider,
      Provider<PulseService> pulseServiceProvider,
      Provider<ScreenStateQueue> screenStateQueueProvider, Provider<String> titleProvider) {
    this.trackerProvider = trackerProvider;
    this.feedsDataRepositoryProvider = feedsDataRepositoryProvider;
    this.pulseServiceProvider = pulseServiceProvider;
    this.screenStateQueueProvider = screenStateQueueProvider;
    this.titleProvider = titleProvider;
  }

  @Override
  public CollectionDetailsPresenter get() {
    return newInstance(trackerProvider.get(), feedsDataRepositoryProvider.get(), pulseServiceProvider.get(), screenStateQueueProvider.get(), titleProvider.get());
  }

  public static CollectionDetailsPresenter_Factory create(Provider<Tracker> trackerProvider,
      Provider<FeedsDataRepository> feedsDataRepositoryProvider,
      Provider<PulseService> pulseServiceProvider,
      Provider<ScreenStateQueue> screenStateQueueProvider, Provider<String> titleProvider) {
    return new CollectionDetailsPresenter_Factory(trackerProvider, feedsDataRepositoryProvider, pulseServiceProvider, screenStateQueueProvider, titleProvider);
  }

  /**
   * Parameter order differs from the asset details factory: here the feeds repository comes before
   * the pulse service, and get() passes its arguments in that same order.
   */
  public static CollectionDetailsPresenter newInstance(Tracker tracker,
      FeedsDataRepository feedsDataRepository, PulseService pulseService,
      ScreenStateQueue screenStateQueue, String title) {
    return new CollectionDetailsPresenter(tracker, feedsDataRepository, pulseService, screenStateQueue, title);
  }
}
