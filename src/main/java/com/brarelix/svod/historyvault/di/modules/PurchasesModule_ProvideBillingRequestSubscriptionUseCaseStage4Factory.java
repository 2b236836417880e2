/*
 * Builds a BillingRequestSubscriptionUseCase through PurchasesModule from three collaborators: a
 * BillingManagerWrapper, a BillingConnectUseCase and a BillingPurchaseCache. Each get() pulls one
 * value from every provider, in that order. It passes them with the module to the static helper,
 * which invokes the module method and refuses a null result. Nothing is cached between calls.
 */
package com.brarelix.svod.historyvault.di.modules;

import com.brarelix.android.entitlements.manager.BillingConnectUseCase;
import com.brarelix.android.entitlements.manager.BillingRequestSubscriptionUseCase;
import com.brarelix.android.entitlements.manager.billing.BillingManagerWrapper;
import com.brarelix.android.entitlements.manager.billing.BillingPurchaseCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PurchasesModule_ProvideBillingRequestSubscriptionUseCaseStage4Factory implements Factory<BillingRequestSubscriptionUseCase> {
  private final PurchasesModule module;

  private final Provider<BillingManagerWrapper> billingManagerProvider;

  private final Provider<BillingConnectUseCase> connectUseCaseProvider;

  /**
   * The graph must bind BillingPurchaseCache for this factory to be usable; its value is fetched
   * afresh on each get().
   */
  private final Provider<BillingPurchaseCache> cacheProvider;

  public PurchasesModule_ProvideBillingRequestSubscriptionUseCaseStage4Factory(
      PurchasesModule module, Provider<BillingManagerWrapper> billingManagerProvider,
      Provider<BillingConnectUseCase> connectUseCaseProvider,
      Provider<BillingPurchaseCache> cacheProvider) {
    this.module = module;
    this.billingManagerProvider = billingManagerProvider;
    this.connectUseCaseProvider = connectUseCaseProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public BillingRequestSubscriptionUseCase get() {
    // Provider calls run left to right, so a failure in the cache provider happens only after the
    // billing manager and connect use case have already been resolved.
    return provideBillingRequestSubscriptionUseCaseStage4(module, billingManagerProvider.get(), connectUseCaseProvider.get(), cacheProvider.get());
  }

  public static PurchasesModule_ProvideBillingRequestSubscriptionUseCaseStage4Factory create(
      PurchasesModule module, Provider<BillingManagerWrapper> billingManagerProvider,
      Provider<BillingConnectUseCase> connectUseCaseProvider,
      Provider<BillingPurchaseCache> cacheProvider) {
    return new PurchasesModule_ProvideBillingRequestSubscriptionUseCaseStage4Factory(module, billingManagerProvider, connectUseCaseProvider, cacheProvider);
  }

  /**
   * A null from PurchasesModule is turned into a NullPointerException carrying the message below,
   * so callers never receive null.
   */
  public static BillingRequestSubscriptionUseCase provideBillingRequestSubscriptionUseCaseStage4(
      PurchasesModule instance, BillingManagerWrapper billingManager,
      BillingConnectUseCase connectUseCase, BillingPurchaseCache cache) {
    return Preconditions.checkNotNull(instance.provideBillingRequestSubscriptionUseCaseStage4(billingManager, connectUseCase, cache), "Cannot return null from a non-@Nullable @Provides method");
  }
}
