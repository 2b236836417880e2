/*
 * Builds a UserRepository on demand for dependency injection. Each get() call takes one value from
 * each of six providers and passes them, with the stored module, to the module's own
 * provideUserRepository method. The static create and provideUserRepository methods let callers
 * build the factory, or call the module directly with plain values and no Provider wrappers. The
 * module's result goes through Preconditions.checkNotNullFromProvides before it is returned. The
 * factory keeps no copy of what it builds, so every get() queries the providers again and calls
 * the module anew.
 */
package com.brarelix.svod.historyvault.di.modules.http;

import com.brarelix.android.core.api.HttpClientProvider;
import com.brarelix.android.core.api.interceptor.header.SignatureHeaderInterceptor;
import com.brarelix.android.core.dev.DevOptions;
import com.brarelix.android.core.repository.UserRepository;
import com.brarelix.android.core.storage.provider.APIProvider;
import com.brarelix.android.core.storage.provider.EntitlementsDataProvider;
import com.brarelix.android.core.storage.provider.SignatureProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserHttpModule_ProvideUserRepositoryFactory implements Factory<UserRepository> {
  /**
   * Module instance that actually constructs the repository; it is passed to the static helper on
   * every get().
   */
  private final UserHttpModule module;

  private final Provider<HttpClientProvider> httpClientProvider;

  private final Provider<APIProvider> apiProvider;

  private final Provider<SignatureProvider> signatureProvider;

  private final Provider<EntitlementsDataProvider> entitlementsDataProvider;

  private final Provider<DevOptions> devOptionsProvider;

  private final Provider<SignatureHeaderInterceptor> signatureHeaderInterceptorProvider;

  public UserHttpModule_ProvideUserRepositoryFactory(UserHttpModule module,
      Provider<HttpClientProvider> httpClientProvider, Provider<APIProvider> apiProvider,
      Provider<SignatureProvider> signatureProvider,
      Provider<EntitlementsDataProvider> entitlementsDataProvider,
      Provider<DevOptions> devOptionsProvider,
      Provider<SignatureHeaderInterceptor> signatureHeaderInterceptorProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.apiProvider = apiProvider;
    this.signatureProvider = signatureProvider;
    this.entitlementsDataProvider = entitlementsDataProvider;
    this.devOptionsProvider = devOptionsProvider;
    this.signatureHeaderInterceptorProvider = signatureHeaderInterceptorProvider;
  }

  @Override
  public UserRepository get() {
    // Providers are queried left to right in the module's parameter order. If any provider throws,
    // the module method is never reached.
    return provideUserRepository(module, httpClientProvider.get(), apiProvider.get(), signatureProvider.get(), entitlementsDataProvider.get(), devOptionsProvider.get(), signatureHeaderInterceptorProvider.get());
  }

  /**
   * Only wraps the constructor and checks nothing, so a null provider fails later, on the first
   * get().
   */
  public static UserHttpModule_ProvideUserRepositoryFactory create(UserHttpModule module,
      Provider<HttpClientProvider> httpClientProvider, Provider<APIProvider> apiProvider,
      Provider<SignatureProvider> signatureProvider,
      Provider<EntitlementsDataProvider> entitlementsDataProvider,
      Provider<DevOptions> devOptionsProvider,
      Provider<SignatureHeaderInterceptor> signatureHeaderInterceptorProvider) {
    return new UserHttpModule_ProvideUserRepositoryFactory(module, httpClientProvider, apiProvider, signatureProvider, entitlementsDataProvider, devOptionsProvider, signatureHeaderInterceptorProvider);
  }

  public static UserRepository provideUserRepository(UserHttpModule instance,
      HttpClientProvider httpClient, APIProvider apiProvider, SignatureProvider signatureProvider,
      EntitlementsDataProvider entitlementsDataProvider, DevOptions devOptions,
      SignatureHeaderInterceptor signatureHeaderInterceptor) {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException, so null
    // is never handed out as a UserRepository.
    return Preconditions.checkNotNullFromProvides(instance.provideUserRepository(httpClient, apiProvider, signatureProvider, entitlementsDataProvider, devOptions, signatureHeaderInterceptor));
  }
}
