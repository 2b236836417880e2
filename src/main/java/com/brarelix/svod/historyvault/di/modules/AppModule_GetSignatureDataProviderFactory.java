/*
 * Dagger factory for SignatureDataProvider: each get() pulls a Storage from its provider and
 * passes it to AppModule.getSignatureDataProvider, returning whatever the module builds.
 */
package com.brarelix.svod.historyvault.di.modules;

import com.brarelix.android.core.storage.Storage;
import com.brarelix.android.core.storage.provider.SignatureDataProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_GetSignatureDataProviderFactory implements Factory<SignatureDataProvider> {
  private final AppModule module;

  private final Provider<Storage> storageProvider;

  public AppModule_GetSignatureDataProviderFactory(AppModule module,
      Provider<Storage> storageProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
  }

  @Override
  public SignatureDataProvider get() {
    // Calls storageProvider.get() on every request and stores nothing, so whether Storage is
    // shared depends on how that provider is scoped.
    return getSignatureDataProvider(module, storageProvider.get());
  }

  public static AppModule_GetSignatureDataProviderFactory create(AppModule module,
      Provider<Storage> storageProvider) {
    return new AppModule_GetSignatureDataProviderFactory(module, storageProvider);
  }

  public static SignatureDataProvider getSignatureDataProvider(AppModule instance,
      Storage storage) {
    // Throws NullPointerException if the module method returns null, since the @Provides method is
    // not marked nullable.
    return Preconditions.checkNotNullFromProvides(instance.getSignatureDataProvider(storage));
  }
}
