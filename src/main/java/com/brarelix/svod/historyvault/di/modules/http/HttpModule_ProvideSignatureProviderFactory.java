/*
 * Supplies a SignatureProvider to Dagger by calling HttpModule.provideSignatureProvider with a
 * Storage from the injected provider. get() resolves the Storage and forwards it with the module
 * to the static helper, which can also be called directly with instances already in hand and
 * rejects a null result.
 */
package com.brarelix.svod.historyvault.di.modules.http;

import com.brarelix.android.core.storage.Storage;
import com.brarelix.android.core.storage.provider.SignatureProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HttpModule_ProvideSignatureProviderFactory implements Factory<SignatureProvider> {
  private final HttpModule module;

  private final Provider<Storage> storageProvider;

  public HttpModule_ProvideSignatureProviderFactory(HttpModule module,
      Provider<Storage> storageProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
  }

  @Override
  public SignatureProvider get() {
    // storageProvider.get() runs on every get(), so whether the same Storage is reused depends on
    // how that provider is scoped.
    return provideSignatureProvider(module, storageProvider.get());
  }

  public static HttpModule_ProvideSignatureProviderFactory create(HttpModule module,
      Provider<Storage> storageProvider) {
    return new HttpModule_ProvideSignatureProviderFactory(module, storageProvider);
  }

  public static SignatureProvider provideSignatureProvider(HttpModule instance, Storage storage) {
    return Preconditions.checkNotNullFromProvides(instance.provideSignatureProvider(storage));
  }
}
