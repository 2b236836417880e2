/*
 * Builds SearchPresenter from six dependencies: feeds repository, pulse service, search strategy,
 * tracker, a PulseProvider and a main-thread Scheduler. get() resolves every provider in that
 * order and hands the values to newInstance, which passes them unchanged to the presenter
 * constructor.
 */
package com.brarelix.svod.historyvault.presentation.presenter;

import com.brarelix.android.analytics.tracker.Tracker;
import com.brarelix.android.core.search.SearchStrategy;
import com.brarelix.android.core.storage.provider.PulseProvider;
import com.brarelix.android.programservice.FeedsDataRepository;
import com.brarelix.android.pulse.service.PulseService;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class SearchPresenter_Factory implements Factory<SearchPresenter> {
  private final Provider<FeedsDataRepository> feedsDataRepositoryProvider;

  private final Provider<PulseService> pulseServiceProvider;

  /**
   * The SearchStrategy is whatever the graph binds for that type; this factory does not choose an
   * implementation.
   */
  private final Provider<SearchStrategy> searchStrategyProvider;

  private final Provider<Tracker> trackerProvider;

  /**
   * This binding is separate from pulseServiceProvider: that one yields a PulseService, while this
   * field is the Provider wrapper whose get() yields a PulseProvider object.
   */
  private final Provider<PulseProvider> pulseProvider;

  private final Provider<Scheduler> mainThreadSchedulerProvider;

  public SearchPresenter_Factory(Provider<FeedsDataRepository> feedsDataRepositoryProvider,
      Provider<PulseService> pulseServiceProvider,
      Provider<SearchStrategy> searchStrategyProvider, Provider<Tracker> trackerProvider,
      Provider<PulseProvider> pulseProvider,
      Provider<Scheduler> mainThreadSchedulerProvider) {
    this.feedsDataRepositoryProvider = feedsDataRepositoryProvider;
    this.pulseServiceProvider = pulseServiceProvider;
    this.searchStrategyProvider = searchStrategyProvider;
    this.trackerProvider = trackerProvider;
    this.pulseProvider = pulseProvider;
    this.mainThreadSchedulerProvider = mainThreadSchedulerProvider;
  }

  @Override
  public SearchPresenter get() {
    // If any provider throws, the providers after it in this argument list are not called and no
    // presenter is built.
    return newInstance(feedsDataRepositoryProvider.get(), pulseServiceProvider.get(), searchStrategyProvider.get(), trackerProvider.get(), pulseProvider.get(), mainThreadSchedulerProvider.get());
  }

  public static SearchPresenter_Factory create(
      Provider<FeedsDataRepository> feedsDataRepositoryProvider,
      Provider<PulseService> pulseServiceProvider,
      Provider<SearchStrategy> searchStrategyProvider, Provider<Tracker> trackerProvider,
      Provider<PulseProvider> pulseProvider,
      Provider<Scheduler> mainThreadSchedulerProvider) {
    return new SearchPresenter_Factory(feedsDataRepositoryProvider, pulseServiceProvider, searchStrategyProvider, trackerProvider, pulseProvider, mainThreadSchedulerProvider);
  }

  /**
   * The two pulse-related parameters sit apart, second and fifth, and both this list and get()
   * must keep matching the presenter constructor.
   */
  public static SearchPresenter newInstance(FeedsDataRepository feedsDataRepository,
      PulseService pulseService, SearchStrategy searchStrategy, Tracker tracker,
      PulseProvider pulseProvider, Scheduler mainThreadScheduler) {
    return new SearchPresenter(feedsDataRepository, pulseService, searchStrategy, tracker, pulseProvider, mainThreadScheduler);
  }
}
