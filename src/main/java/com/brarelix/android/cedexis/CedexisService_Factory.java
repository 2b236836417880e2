/*
 * Builds CedexisService instances for Dagger. The factory holds three providers. Each get() pulls
 * a repository, a fallback URL provider and a scheduler from them and passes them, in that order,
 * to the service constructor through newInstance. create only wraps the providers without
 * resolving them, so nothing is fetched until get() runs.
 */
package com.brarelix.android.cedexis;

import com.brarelix.android.core.CedexisFallbackUrlProvider;
import com.brarelix.android.core.repository.CedexisRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class CedexisService_Factory implements Factory<CedexisService> {
  private final Provider<CedexisRepository> cedexisRepositoryProvider;

  private final Provider<CedexisFallbackUrlProvider> fallbackUrlProvider;

  private final Provider<Scheduler> schedulerProvider;

  public CedexisService_Factory(
      Provider<CedexisRepository> cedexisRepositoryProvider,
      Provider<CedexisFallbackUrlProvider> fallbackUrlProvider,
      Provider<Scheduler> schedulerProvider) {
    this.cedexisRepositoryProvider = cedexisRepositoryProvider;
    this.fallbackUrlProvider = fallbackUrlProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public CedexisService get() {
    // Each call asks every provider again, so whether instances are shared depends on the
    // providers' own scoping, not on this factory.
    return newInstance(cedexisRepositoryProvider.get(), fallbackUrlProvider.get(), schedulerProvider.get());
  }

  public static CedexisService_Factory create(
      Provider<CedexisRepository> cedexisRepositoryProvider,
      Provider<CedexisFallbackUrlProvider> fallbackUrlProvider,
      Provider<Scheduler> schedulerProvider) {
    return new CedexisService_Factory(cedexisRepositoryProvider, fallbackUrlProvider, schedulerProvider);
  }

  public static CedexisService newInstance(CedexisRepository cedexisRepository,
      CedexisFallbackUrlProvider fallbackUrlProvider, Scheduler scheduler) {
    return new CedexisService(cedexisRepository, fallbackUrlProvider, scheduler);
  }
}
