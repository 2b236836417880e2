/*
 * Builds a VideoPlaylistSelector for Dagger from two providers, one for each feeds repository.
 * get() resolves both providers and constructs a new selector on every call. create builds the
 * factory, and newInstance constructs the selector directly.
 */
package com.brarelix.svod.historyvault.api.repository;

import com.brarelix.android.programservice.FeedsDataRepository;
import com.brarelix.android.programservice.v2.FeedsV2DataRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoPlaylistSelector_Factory implements Factory<VideoPlaylistSelector> {
  private final Provider<FeedsDataRepository> feedsDataRepositoryProvider;

  private final Provider<FeedsV2DataRepository> feedsV2DataRepositoryProvider;

  public VideoPlaylistSelector_Factory(Provider<FeedsDataRepository> feedsDataRepositoryProvider,
      Provider<FeedsV2DataRepository> feedsV2DataRepositoryProvider) {
    this.feedsDataRepositoryProvider = feedsDataRepositoryProvider;
    this.feedsV2DataRepositoryProvider = feedsV2DataRepositoryProvider;
  }

  @Override
  public VideoPlaylistSelector get() {
    // Nothing is cached here, so each call yields a distinct selector unless a scope is applied
    // outside this factory.
    return newInstance(feedsDataRepositoryProvider.get(), feedsV2DataRepositoryProvider.get());
  }

  public static VideoPlaylistSelector_Factory create(
      Provider<FeedsDataRepository> feedsDataRepositoryProvider,
      Provider<FeedsV2DataRepository> feedsV2DataRepositoryProvider) {
    return new VideoPlaylistSelector_Factory(feedsDataRepositoryProvider, feedsV2DataRepositoryProvider);
  }

  public static VideoPlaylistSelector newInstance(FeedsDataRepository feedsDataRepository,
      FeedsV2DataRepository feedsV2DataRepository) {
    // Both parameters are feeds repositories, so their positional order must match the
    // constructor's order.
    return new VideoPlaylistSelector(feedsDataRepository, feedsV2DataRepository);
  }
}
