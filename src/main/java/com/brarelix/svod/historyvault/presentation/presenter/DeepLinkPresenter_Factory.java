/*
 * Builds DeepLinkPresenter without resolving any dependency up front. get() wraps each of the four
 * providers in a Lazy through DoubleCheck.lazy and passes the wrappers to newInstance. The
 * presenter therefore controls when, and whether, the config repository, storage, exposition
 * repository and feeds repository are obtained, each at its first Lazy.get().
 */
package com.brarelix.svod.historyvault.presentation.presenter;

import com.brarelix.android.core.repository.ConfigRepository;
import com.brarelix.android.core.storage.Storage;
import com.brarelix.android.programservice.FeedsDataRepository;
import com.brarelix.svod.historyvault.api.repository.exposition.ExpositionDataRepository;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeepLinkPresenter_Factory implements Factory<DeepLinkPresenter> {
  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<Storage> storageProvider;

  private final Provider<ExpositionDataRepository> expositionDataRepositoryProvider;

  private final Provider<FeedsDataRepository> feedsDataRepositoryProvider;

  public DeepLinkPresenter_Factory(Provider<ConfigRepository> configRepositoryProvider,
      Provider<Storage> storageProvider,
      Provider<ExpositionDataRepository> expositionDataRepositoryProvider,
      Provider<FeedsDataRepository> feedsDataRepositoryProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
    this.storageProvider = storageProvider;
    this.expositionDataRepositoryProvider = expositionDataRepositoryProvider;
    this.feedsDataRepositoryProvider = feedsDataRepositoryProvider;
  }

  @Override
  public DeepLinkPresenter get() {
    // Nothing is resolved here, so a failing provider surfaces only when the presenter first calls
    // get() on its wrapper, not when the presenter is built. After that, each wrapper keeps
    // returning the object from its first call.
    return newInstance(DoubleCheck.lazy(configRepositoryProvider), DoubleCheck.lazy(storageProvider), DoubleCheck.lazy(expositionDataRepositoryProvider), DoubleCheck.lazy(feedsDataRepositoryProvider));
  }

  public static DeepLinkPresenter_Factory create(Provider<ConfigRepository> configRepositoryProvider,
      Provider<Storage> storageProvider,
      Provider<ExpositionDataRepository> expositionDataRepositoryProvider,
      Provider<FeedsDataRepository> feedsDataRepositoryProvider) {
    return new DeepLinkPresenter_Factory(configRepositoryProvider, storageProvider, expositionDataRepositoryProvider, feedsDataRepositoryProvider);
  }

  /**
   * Callers using newInstance directly must supply Lazy handles, not plain instances, for all four
   * parameters.
   */
  public static DeepLinkPresenter newInstance(Lazy<ConfigRepository> configRepository,
      Lazy<Storage> storage, Lazy<ExpositionDataRepository> expositionDataRepository,
      Lazy<FeedsDataRepository> feedsDataRepository) {
    return new DeepLinkPresenter(configRepository, storage, expositionDataRepository, feedsDataRepository);
  }
}
