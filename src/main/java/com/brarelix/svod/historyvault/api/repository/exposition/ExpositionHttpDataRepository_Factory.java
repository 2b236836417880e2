/*
 * Dagger factory for ExpositionHttpDataRepository: get() asks the HttpServiceProvider provider for
 * its current value and hands it to newInstance, which calls the repository constructor. Nothing
 * is cached here, so each get() returns a new repository.
 */
package com.brarelix.svod.historyvault.api.repository.exposition;

import com.brarelix.android.core.api.HttpServiceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExpositionHttpDataRepository_Factory
    implements Factory<ExpositionHttpDataRepository> {
  private final Provider<HttpServiceProvider> serviceProvider;

  public ExpositionHttpDataRepository_Factory(Provider<HttpServiceProvider> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public ExpositionHttpDataRepository get() {
    return newInstance(serviceProvider.get());
  }

  public static ExpositionHttpDataRepository_Factory create(
      Provider<HttpServiceProvider> serviceProvider) {
    return new ExpositionHttpDataRepository_Factory(serviceProvider);
  }

  /**
   * Lets a caller that already holds an HttpServiceProvider build the repository directly, without
   * going through a Provider.
   */
  public static ExpositionHttpDataRepository newInstance(HttpServiceProvider serviceProvider) {
    return new ExpositionHttpDataRepository(serviceProvider);
  }
}
