/*
 * Supplies VideosHttpDataRepository via FeedsHttpModule.provideVideosHttpDataRepository. That
 * method wraps a service provider on the original-feeds base URL. get() resolves the HTTP client
 * provider and API provider, and the static helper forwards them and checks for null.
 */
package com.brarelix.svod.historyvault.di.modules.http;

import com.brarelix.android.core.api.HttpClientProvider;
import com.brarelix.android.core.storage.provider.APIProvider;
import com.brarelix.svod.historyvault.api.repository.VideosHttpDataRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeedsHttpModule_ProvideVideosHttpDataRepositoryFactory implements Factory<VideosHttpDataRepository> {
  private final FeedsHttpModule module;

  private final Provider<HttpClientProvider> httpClientProvider;

  private final Provider<APIProvider> apiProvider;

  public FeedsHttpModule_ProvideVideosHttpDataRepositoryFactory(FeedsHttpModule module,
      Provider<HttpClientProvider> httpClientProvider, Provider<APIProvider> apiProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public VideosHttpDataRepository get() {
    // Dependencies are resolved on every call, the HTTP client provider before the API provider,
    // and no result is kept here.
    return provideVideosHttpDataRepository(module, httpClientProvider.get(), apiProvider.get());
  }

  public static FeedsHttpModule_ProvideVideosHttpDataRepositoryFactory create(
      FeedsHttpModule module, Provider<HttpClientProvider> httpClientProvider,
      Provider<APIProvider> apiProvider) {
    return new FeedsHttpModule_ProvideVideosHttpDataRepositoryFactory(module, httpClientProvider, apiProvider);
  }

  public static VideosHttpDataRepository provideVideosHttpDataRepository(FeedsHttpModule instance,
      HttpClientProvider httpClientProvider, APIProvider apiProvider) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideVideosHttpDataRepository(httpClientProvider, apiProvider));
  }
}
