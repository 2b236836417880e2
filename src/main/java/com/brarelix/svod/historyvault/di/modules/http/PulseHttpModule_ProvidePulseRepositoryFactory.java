/*
 * Supplies the PulseRepository by pulling an HttpClientProvider, an APIProvider and a
 * SignatureHeaderInterceptor from their providers and passing them to
 * PulseHttpModule.providePulseRepository. The constructor and create only store the module and
 * providers, so no dependency is resolved until get() runs. The static helper can also be called
 * with ready-made instances, and it rejects a null result from the module.
 */
package com.brarelix.svod.historyvault.di.modules.http;

import com.brarelix.android.core.api.HttpClientProvider;
import com.brarelix.android.core.api.interceptor.header.SignatureHeaderInterceptor;
import com.brarelix.android.core.repository.PulseRepository;
import com.brarelix.android.core.storage.provider.APIProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PulseHttpModule_ProvidePulseRepositoryFactory implements Factory<PulseRepository> {
  private final PulseHttpModule module;

  private final Provider<HttpClientProvider> httpClientProvider;

  private final Provider<APIProvider> apiProvider;

  private final Provider<SignatureHeaderInterceptor> signatureHeaderInterceptorProvider;

  public PulseHttpModule_ProvidePulseRepositoryFactory(PulseHttpModule module,
      Provider<HttpClientProvider> httpClientProvider, Provider<APIProvider> apiProvider,
      Provider<SignatureHeaderInterceptor> signatureHeaderInterceptorProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.apiProvider = apiProvider;
    this.signatureHeaderInterceptorProvider = signatureHeaderInterceptorProvider;
  }

  @Override
  public PulseRepository get() {
    // The three providers are asked in argument order, each once per get(). The module method then
    // builds a new repository from them; this factory keeps no instance of its own.
    return providePulseRepository(module, httpClientProvider.get(), apiProvider.get(), signatureHeaderInterceptorProvider.get());
  }

  public static PulseHttpModule_ProvidePulseRepositoryFactory create(PulseHttpModule module,
      Provider<HttpClientProvider> httpClientProvider, Provider<APIProvider> apiProvider,
      Provider<SignatureHeaderInterceptor> signatureHeaderInterceptorProvider) {
    return new PulseHttpModule_ProvidePulseRepositoryFactory(module, httpClientProvider, apiProvider, signatureHeaderInterceptorProvider);
  }

  public static PulseRepository providePulseRepository(PulseHttpModule instance,
      HttpClientProvider httpClient, APIProvider apiProvider,
      SignatureHeaderInterceptor signatureHeaderInterceptor) {
    return Preconditions.checkNotNullFromProvides(instance.providePulseRepository(httpClient, apiProvider, signatureHeaderInterceptor));
  }
}
