/*
 * Dagger factory supplying a BillingPurchaseCache from AppModule.provideBillingPurchaseCache; it
 * has no dependencies besides the module.
 */
package com.brarelix.svod.historyvault.di.modules;

import com.brarelix.android.entitlements.manager.billing.BillingPurchaseCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideBillingPurchaseCacheFactory implements Factory<BillingPurchaseCache> {
  private final AppModule module;

  public AppModule_ProvideBillingPurchaseCacheFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public BillingPurchaseCache get() {
    // Each call builds a new cache, so callers meant to share one must go through the scoped
    // binding rather than this get() directly.
    return provideBillingPurchaseCache(module);
  }

  public static AppModule_ProvideBillingPurchaseCacheFactory create(AppModule module) {
    return new AppModule_ProvideBillingPurchaseCacheFactory(module);
  }

  public static BillingPurchaseCache provideBillingPurchaseCache(AppModule instance) {
    // Rejects a null return with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideBillingPurchaseCache());
  }
}
