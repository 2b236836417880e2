/*
 * Supplies a BillingRequestSkuDetailUseCase to the dependency graph by delegating to
 * PurchasesModule. On each get() it first resolves a BillingManagerWrapper and then a
 * BillingConnectUseCase from the two stored providers. It passes both, together with the module,
 * to the static helper, which calls the module method and rejects a null result.
 */
package com.brarelix.svod.historyvault.di.modules;

import com.brarelix.android.entitlements.manager.BillingConnectUseCase;
import com.brarelix.android.entitlements.manager.BillingRequestSkuDetailUseCase;
import com.brarelix.android.entitlements.manager.billing.BillingManagerWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PurchasesModule_ProvideBillingRequestSkuDetailUseCaseStage3Factory implements Factory<BillingRequestSkuDetailUseCase> {
  /**
   * The module whose provide method builds the use case; it is fixed at construction and reused on
   * every get().
   */
  private final PurchasesModule module;

  private final Provider<BillingManagerWrapper> billingManagerProvider;

  private final Provider<BillingConnectUseCase> connectUseCaseProvider;

  public PurchasesModule_ProvideBillingRequestSkuDetailUseCaseStage3Factory(PurchasesModule module,
      Provider<BillingManagerWrapper> billingManagerProvider,
      Provider<BillingConnectUseCase> connectUseCaseProvider) {
    this.module = module;
    this.billingManagerProvider = billingManagerProvider;
    this.connectUseCaseProvider = connectUseCaseProvider;
  }

  /**
   * No instance is kept here, so each call reaches the module method again; the billing manager
   * provider is always queried before the connect use case provider.
   */
  @Override
  public BillingRequestSkuDetailUseCase get() {
    return provideBillingRequestSkuDetailUseCaseStage3(module, billingManagerProvider.get(), connectUseCaseProvider.get());
  }

  public static PurchasesModule_ProvideBillingRequestSkuDetailUseCaseStage3Factory create(
      PurchasesModule module, Provider<BillingManagerWrapper> billingManagerProvider,
      Provider<BillingConnectUseCase> connectUseCaseProvider) {
    return new PurchasesModule_ProvideBillingRequestSkuDetailUseCaseStage3Factory(module, billingManagerProvider, connectUseCaseProvider);
  }

  /**
   * Static so that code already holding resolved arguments can skip the providers; a null from the
   * module raises NullPointerException with the message below instead of being returned.
   */
  public static BillingRequestSkuDetailUseCase provideBillingRequestSkuDetailUseCaseStage3(
      PurchasesModule instance, BillingManagerWrapper billingManager,
      BillingConnectUseCase connectUseCase) {
    return Preconditions.checkNotNull(instance.provideBillingRequestSkuDetailUseCaseStage3(billingManager, connectUseCase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
