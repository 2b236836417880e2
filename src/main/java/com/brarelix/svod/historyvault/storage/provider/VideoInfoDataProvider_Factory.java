/*
 * Dagger factory for VideoInfoDataProvider. create stores a Provider of FeedsDataRepository, and
 * each get() call resolves that provider and passes the repository to newInstance. newInstance can
 * also be called directly when a repository is already at hand. Nothing is cached, so scoping
 * depends on the provider supplied.
 */
package com.brarelix.svod.historyvault.storage.provider;

import com.brarelix.android.programservice.FeedsDataRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoInfoDataProvider_Factory implements Factory<VideoInfoDataProvider> {
  private final Provider<FeedsDataRepository> feedsDataRepositoryProvider;

  public VideoInfoDataProvider_Factory(Provider<FeedsDataRepository> feedsDataRepositoryProvider) {
    this.feedsDataRepositoryProvider = feedsDataRepositoryProvider;
  }

  @Override
  public VideoInfoDataProvider get() {
    return newInstance(feedsDataRepositoryProvider.get());
  }

  public static VideoInfoDataProvider_Factory create(
      Provider<FeedsDataRepository> feedsDataRepositoryProvider) {
    return new VideoInfoDataProvider_Factory(feedsDataRepositoryProvider);
  }

  public static VideoInfoDataProvider newInstance(FeedsDataRepository feedsDataRepository) {
    return new VideoInfoDataProvider(feedsDataRepository);
  }
}
