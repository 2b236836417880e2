/*
 * Supplies ExpositionHttpDataRepository by delegating to
 * FeedsHttpModule.provideExpositionHttpDataRepository. The instance get() pulls the HTTP client
 * provider and API provider from their Providers at call time, then passes them to the static
 * helper. The helper calls the module and rejects a null result.
 */
package com.brarelix.svod.historyvault.di.modules.http;

import com.brarelix.android.core.api.HttpClientProvider;
import com.brarelix.android.core.storage.provider.APIProvider;
import com.brarelix.svod.historyvault.api.repository.exposition.ExpositionHttpDataRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeedsHttpModule_ProvideExpositionHttpDataRepositoryFactory implements Factory<ExpositionHttpDataRepository> {
  private final FeedsHttpModule module;

  private final Provider<HttpClientProvider> httpClientProvider;

  private final Provider<APIProvider> apiProvider;

  public FeedsHttpModule_ProvideExpositionHttpDataRepositoryFactory(FeedsHttpModule module,
      Provider<HttpClientProvider> httpClientProvider, Provider<APIProvider> apiProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public ExpositionHttpDataRepository get() {
    // Both dependencies are resolved on every call, left to right: the HTTP client provider first,
    // then the API provider. Nothing is cached in this class.
    return provideExpositionHttpDataRepository(module, httpClientProvider.get(), apiProvider.get());
  }

  public static FeedsHttpModule_ProvideExpositionHttpDataRepositoryFactory create(
      FeedsHttpModule module, Provider<HttpClientProvider> httpClientProvider,
      Provider<APIProvider> apiProvider) {
    return new FeedsHttpModule_ProvideExpositionHttpDataRepositoryFactory(module, httpClientProvider, apiProvider);
  }

  /**
   * Can be called without a factory instance. checkNotNullFromProvides throws NullPointerException
   * when the module method returns null, so a null repository never reaches callers.
   */
  public static ExpositionHttpDataRepository provideExpositionHttpDataRepository(
      FeedsHttpModule instance, HttpClientProvider httpClientProvider, APIProvider apiProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideExpositionHttpDataRepository(httpClientProvider, apiProvider));
  }
}
