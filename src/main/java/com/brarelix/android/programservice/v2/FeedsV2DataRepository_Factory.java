/*
 * Dagger factory that builds a FeedsV2DataRepository from an HttpFeedsV2DataRepository obtained
 * through a Provider.
 */
package com.brarelix.android.programservice.v2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedsV2DataRepository_Factory implements Factory<FeedsV2DataRepository> {
  private final Provider<HttpFeedsV2DataRepository> httpRepositoryProvider;

  public FeedsV2DataRepository_Factory(
      Provider<HttpFeedsV2DataRepository> httpRepositoryProvider) {
    this.httpRepositoryProvider = httpRepositoryProvider;
  }

  @Override
  public FeedsV2DataRepository get() {
    // Every call asks the provider again and constructs a new repository, so any sharing depends
    // on how the provider itself is scoped.
    return newInstance(httpRepositoryProvider.get());
  }

  public static FeedsV2DataRepository_Factory create(
      Provider<HttpFeedsV2DataRepository> httpRepositoryProvider) {
    return new FeedsV2DataRepository_Factory(httpRepositoryProvider);
  }

  public static FeedsV2DataRepository newInstance(HttpFeedsV2DataRepository httpRepository) {
    return new FeedsV2DataRepository(httpRepository);
  }
}
