/*
 * Hands out the BillingManagerWrapper from PurchasesModule.providePurchasesManager, which takes no
 * arguments, so this factory depends on nothing but the module. Each get() calls the static
 * helper, and that helper throws NullPointerException rather than return a null wrapper.
 */
package com.brarelix.svod.historyvault.di.modules;

import com.brarelix.android.entitlements.manager.billing.BillingManagerWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PurchasesModule_ProvidePurchasesManagerFactory implements Factory<BillingManagerWrapper> {
  private final PurchasesModule module;

  public PurchasesModule_ProvidePurchasesManagerFactory(PurchasesModule module) {
    this.module = module;
  }

  @Override
  public BillingManagerWrapper get() {
    return providePurchasesManager(module);
  }

  public static PurchasesModule_ProvidePurchasesManagerFactory create(PurchasesModule module) {
    return new PurchasesModule_ProvidePurchasesManagerFactory(module);
  }

  public static BillingManagerWrapper providePurchasesManager(PurchasesModule instance) {
    return Preconditions.checkNotNull(instance.providePurchasesManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
