/*
 * Builds a BillingRequestPurchaseUseCase by calling the matching PurchasesModule method. It first
 * fetches its three dependencies from stored Providers. Construction only records the module and
 * providers; nothing is resolved until get() is called. The static helper forwards to the module
 * and rejects a null result with a NullPointerException.
 */
package com.brarelix.svod.historyvault.di.modules;

import com.brarelix.android.entitlements.manager.BillingConnectUseCase;
import com.brarelix.android.entitlements.manager.BillingRequestPurchaseUseCase;
import com.brarelix.android.entitlements.manager.billing.BillingManagerWrapper;
import com.brarelix.android.entitlements.manager.billing.BillingPurchaseCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PurchasesModule_ProvideBillingRequestPurchaseUseCaseStage2Factory implements Factory<BillingRequestPurchaseUseCase> {
  private final PurchasesModule module;

  private final Provider<BillingManagerWrapper> billingManagerProvider;

  private final Provider<BillingConnectUseCase> connectUseCaseProvider;

  private final Provider<BillingPurchaseCache> cacheProvider;

  public PurchasesModule_ProvideBillingRequestPurchaseUseCaseStage2Factory(
      PurchasesModule module, Provider<BillingManagerWrapper> billingManagerProvider,
      Provider<BillingConnectUseCase> connectUseCaseProvider,
      Provider<BillingPurchaseCache> cacheProvider) {
    this.module = module;
    this.billingManagerProvider = billingManagerProvider;
    this.connectUseCaseProvider = connectUseCaseProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public BillingRequestPurchaseUseCase get() {
    // Providers are resolved in argument order: manager, then connect use case, then cache. A
    // provider that constructs its object on first use does so at this point. If it fails, the
    // exception leaves get() before the module method runs.
    return provideBillingRequestPurchaseUseCaseStage2(module, billingManagerProvider.get(), connectUseCaseProvider.get(), cacheProvider.get());
  }

  public static PurchasesModule_ProvideBillingRequestPurchaseUseCaseStage2Factory create(
      PurchasesModule module, Provider<BillingManagerWrapper> billingManagerProvider,
      Provider<BillingConnectUseCase> connectUseCaseProvider,
      Provider<BillingPurchaseCache> cacheProvider) {
    // Equivalent to the constructor; the static form lets a component wire the factory without
    // calling new.
    return new PurchasesModule_ProvideBillingRequestPurchaseUseCaseStage2Factory(module, billingManagerProvider, connectUseCaseProvider, cacheProvider);
  }

  public static BillingRequestPurchaseUseCase provideBillingRequestPurchaseUseCaseStage2(
      PurchasesModule instance, BillingManagerWrapper billingManager,
      BillingConnectUseCase connectUseCase, BillingPurchaseCache cache) {
    // checkNotNull returns the instance unchanged when it is non-null. On null it throws, with
    // this message naming the @Provides contract.
    return Preconditions.checkNotNull(instance.provideBillingRequestPurchaseUseCaseStage2(billingManager, connectUseCase, cache), "Cannot return null from a non-@Nullable @Provides method");
  }
}
