/*
 * Supplies HttpFeedsDataRepository by resolving three dependencies from their Providers and
 * passing them to FeedsHttpModule.provideHttpFeedsDataRepository. This is the only factory here
 * that also needs ConfigRepository: the module hands it to the repository together with a service
 * provider on the original-feeds URL.
 */
package com.brarelix.svod.historyvault.di.modules.http;

import com.brarelix.android.core.api.HttpClientProvider;
import com.brarelix.android.core.repository.ConfigRepository;
import com.brarelix.android.core.storage.provider.APIProvider;
import com.brarelix.android.programservice.HttpFeedsDataRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeedsHttpModule_ProvideHttpFeedsDataRepositoryFactory implements Factory<HttpFeedsDataRepository> {
  private final FeedsHttpModule module;

  private final Provider<HttpClientProvider> httpClientProvider;

  private final Provider<APIProvider> apiProvider;

  /**
   * Supplies the config repository that the module passes into HttpFeedsDataRepository unchanged.
   */
  private final Provider<ConfigRepository> configRepositoryProvider;

  public FeedsHttpModule_ProvideHttpFeedsDataRepositoryFactory(FeedsHttpModule module,
      Provider<HttpClientProvider> httpClientProvider, Provider<APIProvider> apiProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.apiProvider = apiProvider;
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public HttpFeedsDataRepository get() {
    // Dependencies resolve in argument order on each call: HTTP client provider, API provider,
    // then config repository. If any Provider throws, the later ones are not asked, and the module
    // method is not reached.
    return provideHttpFeedsDataRepository(module, httpClientProvider.get(), apiProvider.get(), configRepositoryProvider.get());
  }

  public static FeedsHttpModule_ProvideHttpFeedsDataRepositoryFactory create(
      FeedsHttpModule module, Provider<HttpClientProvider> httpClientProvider,
      Provider<APIProvider> apiProvider, Provider<ConfigRepository> configRepositoryProvider) {
    // Only stores the Providers. Nothing is resolved until get() runs.
    return new FeedsHttpModule_ProvideHttpFeedsDataRepositoryFactory(module, httpClientProvider, apiProvider, configRepositoryProvider);
  }

  public static HttpFeedsDataRepository provideHttpFeedsDataRepository(FeedsHttpModule instance,
      HttpClientProvider httpClientProvider, APIProvider apiProvider,
      ConfigRepository configRepository) {
    // Null results from the module method become a NullPointerException, so callers can rely on a
    // non-null repository.
    return Preconditions.checkNotNullFromProvides(instance.provideHttpFeedsDataRepository(httpClientProvider, apiProvider, configRepository));
  }
}
