/*
 * Builds AssetDetailsPresenter instances for Dagger. It holds one Provider per dependency and
 * resolves all four each time get() is called. get() pulls a value from each provider in the order
 * tracker, pulse service, feeds repository, screen-state queue. It hands them to newInstance,
 * which calls the presenter constructor in that same order. create is the static way to wrap four
 * providers in a new factory.
 */
package com.brarelix.svod.historyvault.presentation.presenter;

import com.brarelix.android.analytics.tracker.Tracker;
import com.brarelix.android.analytics.tracker.state.ScreenStateQueue;
import com.brarelix.android.programservice.FeedsDataRepository;
import com.brarelix.android.pulse.service.PulseService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AssetDetailsPresenter_Factory implements Factory<AssetDetailsPresenter> {
  private final Provider<Tracker> trackerProvider;

  private final Provider<PulseService> pulseServiceProvider;

  private final Provider<FeedsDataRepository> feedsDataRepositoryProvider;

  private final Provider<ScreenStateQueue> screenStateQueueProvider;

  public AssetDetailsPresenter_Factory(Provider<Tracker> trackerProvider,
      Provider<PulseService> pulseServiceProvider,
      Provider<FeedsDataRepository> feedsDataRepositoryProvider,
      Provider<ScreenStateQueue> screenStateQueueProvider) {
    this.trackerProvider = trackerProvider;
    this.pulseServiceProvider = pulseServiceProvider;
    this.feedsDataRepositoryProvider = feedsDataRepositoryProvider;
    this.screenStateQueueProvider = screenStateQueueProvider;
  }

  @Override
  public AssetDetailsPresenter get() {
    // Nothing is cached here. Two get() calls build two presenters and call each provider twice,
    // so whether those presenters share a Tracker depends only on that provider.
    return newInstance(trackerProvider.get(), pulseServiceProvider.get(), feedsDataRepositoryProvider.get(), screenStateQueueProvider.get());
  }

  public static AssetDetailsPresenter_Factory create(Provider<Tracker> trackerProvider,
      Provider<PulseService> pulseServiceProvider,
      Provider<FeedsDataRepository> feedsDataRepositoryProvider,
      Provider<ScreenStateQueue> screenStateQueueProvider) {
    return new AssetDetailsPresenter_Factory(trackerProvider, pulseServiceProvider, feedsDataRepositoryProvider, screenStateQueueProvider);
  }

  public static AssetDetailsPresenter newInstance(Tracker tracker, PulseService pulseService,
      FeedsDataRepository feedsDataRepository, ScreenStateQueue screenStateQueue) {
    return new AssetDetailsPresenter(tracker, pulseService, feedsDataRepository, screenStateQueue);
  }
}
