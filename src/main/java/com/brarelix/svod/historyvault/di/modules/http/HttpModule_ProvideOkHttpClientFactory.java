/*
 * Supplies the HttpClientProvider from HttpModule.provideOkHttpClient, which takes no inputs, so
 * get() just calls the static helper; the helper throws a NullPointerException if the module
 * method returns null.
 */
package com.brarelix.svod.historyvault.di.modules.http;

import com.brarelix.android.core.api.HttpClientProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HttpModule_ProvideOkHttpClientFactory implements Factory<HttpClientProvider> {
  private final HttpModule module;

  public HttpModule_ProvideOkHttpClientFactory(HttpModule module) {
    this.module = module;
  }

  @Override
  public HttpClientProvider get() {
    return provideOkHttpClient(module);
  }

  public static HttpModule_ProvideOkHttpClientFactory create(HttpModule module) {
    return new HttpModule_ProvideOkHttpClientFactory(module);
  }

  public static HttpClientProvider provideOkHttpClient(HttpModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient());
  }
}
