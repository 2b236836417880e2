/*
 * Supplies ProgramsHttpDataRepository through FeedsHttpModule.provideHttpDataRepository. Despite
 * the generic method name, the result is the programs repository on the original-feeds base URL.
 * get() resolves its two dependencies, and the static helper forwards them and null-checks the
 * result.
 */
package com.brarelix.svod.historyvault.di.modules.http;

import com.brarelix.android.core.api.HttpClientProvider;
import com.brarelix.android.core.storage.provider.APIProvider;
import com.brarelix.svod.historyvault.api.repository.programs.ProgramsHttpDataRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeedsHttpModule_ProvideHttpDataRepositoryFactory implements Factory<ProgramsHttpDataRepository> {
  private final FeedsHttpModule module;

  private final Provider<HttpClientProvider> httpClientProvider;

  private final Provider<APIProvider> apiProvider;

  public FeedsHttpModule_ProvideHttpDataRepositoryFactory(FeedsHttpModule module,
      Provider<HttpClientProvider> httpClientProvider, Provider<APIProvider> apiProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public ProgramsHttpDataRepository get() {
    // Both Providers are consulted on every call, the HTTP client provider before the API
    // provider, and no result is kept here.
    return provideHttpDataRepository(module, httpClientProvider.get(), apiProvider.get());
  }

  public static FeedsHttpModule_ProvideHttpDataRepositoryFactory create(FeedsHttpModule module,
      Provider<HttpClientProvider> httpClientProvider, Provider<APIProvider> apiProvider) {
    return new FeedsHttpModule_ProvideHttpDataRepositoryFactory(module, httpClientProvider, apiProvider);
  }

  public static ProgramsHttpDataRepository provideHttpDataRepository(FeedsHttpModule instance,
      HttpClientProvider httpClientProvider, APIProvider apiProvider) {
    // Throws NullPointerException if the module returns null. Otherwise it returns the module's
    // new ProgramsHttpDataRepository unchanged.
    return Preconditions.checkNotNullFromProvides(instance.provideHttpDataRepository(httpClientProvider, apiProvider));
  }
}
