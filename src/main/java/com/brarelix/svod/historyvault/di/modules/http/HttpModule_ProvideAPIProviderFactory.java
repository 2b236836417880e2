/*
 * Supplies APIProvider by taking Storage from its Provider and passing it to
 * HttpModule.provideAPIProvider, with a null check on the result.
 */
package com.brarelix.svod.historyvault.di.modules.http;

import com.brarelix.android.core.storage.Storage;
import com.brarelix.android.core.storage.provider.APIProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HttpModule_ProvideAPIProviderFactory implements Factory<APIProvider> {
  private final HttpModule module;

  private final Provider<Storage> storageProvider;

  public HttpModule_ProvideAPIProviderFactory(HttpModule module,
      Provider<Storage> storageProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
  }

  @Override
  public APIProvider get() {
    // Storage is resolved on every call, and nothing is cached in this class.
    return provideAPIProvider(module, storageProvider.get());
  }

  public static HttpModule_ProvideAPIProviderFactory create(HttpModule module,
      Provider<Storage> storageProvider) {
    return new HttpModule_ProvideAPIProviderFactory(module, storageProvider);
  }

  public static APIProvider provideAPIProvider(HttpModule instance, Storage storage) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideAPIProvider(storage));
  }
}
