/*
 * Dagger factory for ProgramsHttpDataRepository: get() reads the HttpServiceProvider provider and
 * passes the result to newInstance, which constructs the repository. No instance is kept, so each
 * get() call yields a new repository.
 */
package com.brarelix.svod.historyvault.api.repository.programs;

import com.brarelix.android.core.api.HttpServiceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProgramsHttpDataRepository_Factory
    implements Factory<ProgramsHttpDataRepository> {
  private final Provider<HttpServiceProvider> serviceProvider;

  public ProgramsHttpDataRepository_Factory(Provider<HttpServiceProvider> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public ProgramsHttpDataRepository get() {
    return newInstance(serviceProvider.get());
  }

  public static ProgramsHttpDataRepository_Factory create(
      Provider<HttpServiceProvider> serviceProvider) {
    return new ProgramsHttpDataRepository_Factory(serviceProvider);
  }

  /**
   * Builds the repository straight from an HttpServiceProvider the caller already holds, bypassing
   * the provider.
   */
  public static ProgramsHttpDataRepository newInstance(HttpServiceProvider serviceProvider) {
    return new ProgramsHttpDataRepository(serviceProvider);
  }
}
