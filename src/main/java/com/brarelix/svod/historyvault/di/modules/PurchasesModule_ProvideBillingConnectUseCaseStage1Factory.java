/*
 * Builds a BillingConnectUseCase through a given PurchasesModule. It keeps the module and a
 * Provider for the billing manager. Each get() first resolves the manager and then passes it to
 * the module's provide method. A null result makes Preconditions.checkNotNull throw
 * NullPointerException with the message shown, instead of handing null to the graph.
 */
package com.brarelix.svod.historyvault.di.modules;

import com.brarelix.android.entitlements.manager.BillingConnectUseCase;
import com.brarelix.android.entitlements.manager.billing.BillingManagerWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PurchasesModule_ProvideBillingConnectUseCaseStage1Factory implements Factory<BillingConnectUseCase> {
  private final PurchasesModule module;

  private final Provider<BillingManagerWrapper> billingManagerProvider;

  public PurchasesModule_ProvideBillingConnectUseCaseStage1Factory(PurchasesModule module,
      Provider<BillingManagerWrapper> billingManagerProvider) {
    this.module = module;
    this.billingManagerProvider = billingManagerProvider;
  }

  @Override
  public BillingConnectUseCase get() {
    // The manager provider is queried on every call; any reuse of one instance comes from that
    // provider's scoping, not from this factory.
    return provideBillingConnectUseCaseStage1(module, billingManagerProvider.get());
  }

  public static PurchasesModule_ProvideBillingConnectUseCaseStage1Factory create(
      PurchasesModule module, Provider<BillingManagerWrapper> billingManagerProvider) {
    return new PurchasesModule_ProvideBillingConnectUseCaseStage1Factory(module, billingManagerProvider);
  }

  public static BillingConnectUseCase provideBillingConnectUseCaseStage1(
      PurchasesModule instance, BillingManagerWrapper billingManager) {
    // A static entry point, so callers that already hold a manager can skip the Provider lookup.
    return Preconditions.checkNotNull(instance.provideBillingConnectUseCaseStage1(billingManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
