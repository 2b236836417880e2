/*
 * Supplies HttpFeedsV2DataRepository through FeedsHttpModule.provideHttpFeedsV2DataRepository.
 * That is the one module binding built on the v2 feeds path. get() resolves the HTTP client
 * provider and API provider, and the static helper forwards them and null-checks the result.
 */
package com.brarelix.svod.historyvault.di.modules.http;

import com.brarelix.android.core.api.HttpClientProvider;
import com.brarelix.android.core.storage.provider.APIProvider;
import com.brarelix.android.programservice.v2.HttpFeedsV2DataRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeedsHttpModule_ProvideHttpFeedsV2DataRepositoryFactory implements Factory<HttpFeedsV2DataRepository> {
  private final FeedsHttpModule module;

  private final Provider<HttpClientProvider> httpClientProvider;

  private final Provider<APIProvider> apiProvider;

  public FeedsHttpModule_ProvideHttpFeedsV2DataRepositoryFactory(FeedsHttpModule module,
      Provider<HttpClientProvider> httpClientProvider, Provider<APIProvider> apiProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public HttpFeedsV2DataRepository get() {
    // Both Providers are asked on every call, in argument order, and nothing is cached here.
    return provideHttpFeedsV2DataRepository(module, httpClientProvider.get(), apiProvider.get());
  }

  public static FeedsHttpModule_ProvideHttpFeedsV2DataRepositoryFactory create(
      FeedsHttpModule module, Provider<HttpClientProvider> httpClientProvider,
      Provider<APIProvider> apiProvider) {
    return new FeedsHttpModule_ProvideHttpFeedsV2DataRepositoryFactory(module, httpClientProvider, apiProvider);
  }

  public static HttpFeedsV2DataRepository provideHttpFeedsV2DataRepository(
      FeedsHttpModule instance, HttpClientProvider httpClientProvider, APIProvider apiProvider) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideHttpFeedsV2DataRepository(httpClientProvider, apiProvider));
  }
}
