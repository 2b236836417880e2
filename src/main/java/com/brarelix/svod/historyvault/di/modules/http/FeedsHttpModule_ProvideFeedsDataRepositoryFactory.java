/*
 * Supplies FeedsDataRepository by asking its Provider for an HttpFeedsDataRepository and passing
 * that to FeedsHttpModule.provideFeedsDataRepository, with a null check on the result.
 */
package com.brarelix.svod.historyvault.di.modules.http;

import com.brarelix.android.programservice.FeedsDataRepository;
import com.brarelix.android.programservice.HttpFeedsDataRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeedsHttpModule_ProvideFeedsDataRepositoryFactory implements Factory<FeedsDataRepository> {
  private final FeedsHttpModule module;

  private final Provider<HttpFeedsDataRepository> httpFeedsDataRepositoryProvider;

  public FeedsHttpModule_ProvideFeedsDataRepositoryFactory(FeedsHttpModule module,
      Provider<HttpFeedsDataRepository> httpFeedsDataRepositoryProvider) {
    this.module = module;
    this.httpFeedsDataRepositoryProvider = httpFeedsDataRepositoryProvider;
  }

  @Override
  public FeedsDataRepository get() {
    // The HTTP feeds repository is fetched anew on each get(). Whether it is the same object each
    // time depends on how that Provider is scoped.
    return provideFeedsDataRepository(module, httpFeedsDataRepositoryProvider.get());
  }

  public static FeedsHttpModule_ProvideFeedsDataRepositoryFactory create(FeedsHttpModule module,
      Provider<HttpFeedsDataRepository> httpFeedsDataRepositoryProvider) {
    return new FeedsHttpModule_ProvideFeedsDataRepositoryFactory(module, httpFeedsDataRepositoryProvider);
  }

  public static FeedsDataRepository provideFeedsDataRepository(FeedsHttpModule instance,
      HttpFeedsDataRepository httpFeedsDataRepository) {
    // checkNotNullFromProvides turns a null from the module method into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideFeedsDataRepository(httpFeedsDataRepository));
  }
}
