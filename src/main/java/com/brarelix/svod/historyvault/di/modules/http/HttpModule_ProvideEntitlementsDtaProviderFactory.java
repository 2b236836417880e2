/*
 * Supplies an EntitlementsDataProvider to Dagger by handing
 * HttpModule.provideEntitlementsDtaProvider a Storage taken from the injected provider. On each
 * call, get() asks storageProvider for a Storage, then passes the module and that Storage to the
 * static helper, which runs the module method and checks its result.
 */
package com.brarelix.svod.historyvault.di.modules.http;

import com.brarelix.android.core.storage.Storage;
import com.brarelix.android.core.storage.provider.EntitlementsDataProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HttpModule_ProvideEntitlementsDtaProviderFactory implements Factory<EntitlementsDataProvider> {
  private final HttpModule module;

  private final Provider<Storage> storageProvider;

  public HttpModule_ProvideEntitlementsDtaProviderFactory(HttpModule module,
      Provider<Storage> storageProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
  }

  @Override
  public EntitlementsDataProvider get() {
    return provideEntitlementsDtaProvider(module, storageProvider.get());
  }

  public static HttpModule_ProvideEntitlementsDtaProviderFactory create(HttpModule module,
      Provider<Storage> storageProvider) {
    return new HttpModule_ProvideEntitlementsDtaProviderFactory(module, storageProvider);
  }

  public static EntitlementsDataProvider provideEntitlementsDtaProvider(HttpModule instance,
      Storage storage) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so a missing provider fails here at injection rather than later at first use.
    return Preconditions.checkNotNullFromProvides(instance.provideEntitlementsDtaProvider(storage));
  }
}
