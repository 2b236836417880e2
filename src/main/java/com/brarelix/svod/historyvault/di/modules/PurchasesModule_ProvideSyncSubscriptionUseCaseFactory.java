/*
 * Assembles a SyncSubscriptionUseCase from a UserRepository, a UserStatesDelegate, a
 * BillingRequestPurchaseUseCase, a SyncConversionUseCase and a FirebaseLogger, all held as
 * providers. get() resolves them and forwards them with the module to the static helper. That
 * helper calls PurchasesModule.provideSyncSubscriptionUseCase and turns a null result into a
 * NullPointerException. Nothing here stores the result, so each get() leads to a fresh call to the
 * module method.
 */
package com.brarelix.svod.historyvault.di.modules;

import com.brarelix.android.analytics.usecase.SyncConversionUseCase;
import com.brarelix.android.core.firebase.FirebaseLogger;
import com.brarelix.android.core.UserStatesDelegate;
import com.brarelix.android.core.repository.UserRepository;
import com.brarelix.android.entitlements.manager.BillingRequestPurchaseUseCase;
import com.brarelix.android.entitlements.manager.subscription.SyncSubscriptionUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Takes five inputs, one of them SyncConversionUseCase, so that binding must also be resolvable in
 * the graph wherever this one is used.
 */
public final class PurchasesModule_ProvideSyncSubscriptionUseCaseFactory implements Factory<SyncSubscriptionUseCase> {
  /**
   * The module is fixed at construction and shared by every get(); only the five providers vary
   * what the module method receives.
   */
  private final PurchasesModule module;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<UserStatesDelegate> userStatesDelegateProvider;

  /**
   * Supplies the BillingRequestPurchaseUseCase argument; the generic field name does not show the
   * type, so check the declaration before reusing it.
   */
  private final Provider<BillingRequestPurchaseUseCase> useCaseProvider;

  private final Provider<SyncConversionUseCase> syncConversionUseCaseProvider;

  private final Provider<FirebaseLogger> firebaseLoggerProvider;

  public PurchasesModule_ProvideSyncSubscriptionUseCaseFactory(PurchasesModule module,
      Provider<UserRepository> userRepositoryProvider,
      Provider<UserStatesDelegate> userStatesDelegateProvider,
      Provider<BillingRequestPurchaseUseCase> useCaseProvider,
      Provider<SyncConversionUseCase> syncConversionUseCaseProvider,
      Provider<FirebaseLogger> firebaseLoggerProvider) {
    this.module = module;
    this.userRepositoryProvider = userRepositoryProvider;
    this.userStatesDelegateProvider = userStatesDelegateProvider;
    this.useCaseProvider = useCaseProvider;
    this.syncConversionUseCaseProvider = syncConversionUseCaseProvider;
    this.firebaseLoggerProvider = firebaseLoggerProvider;
  }

  @Override
  public SyncSubscriptionUseCase get() {
    // All five providers are queried on every get(), in parameter order, before the module method
    // runs. If any provider throws, the module is never reached.
    return provideSyncSubscriptionUseCase(module, userRepositoryProvider.get(), userStatesDelegateProvider.get(), useCaseProvider.get(), syncConversionUseCaseProvider.get(), firebaseLoggerProvider.get());
  }

  /**
   * Stores the module and providers unchanged; no provider is called until get(), so creating the
   * factory builds none of the dependencies.
   */
  public static PurchasesModule_ProvideSyncSubscriptionUseCaseFactory create(
      PurchasesModule module, Provider<UserRepository> userRepositoryProvider,
      Provider<UserStatesDelegate> userStatesDelegateProvider,
      Provider<BillingRequestPurchaseUseCase> useCaseProvider,
      Provider<SyncConversionUseCase> syncConversionUseCaseProvider,
      Provider<FirebaseLogger> firebaseLoggerProvider) {
    return new PurchasesModule_ProvideSyncSubscriptionUseCaseFactory(module, userRepositoryProvider, userStatesDelegateProvider, useCaseProvider, syncConversionUseCaseProvider, firebaseLoggerProvider);
  }

  /**
   * Usable without providers when all five values are already at hand; the null check means
   * callers never need to test the result for null.
   */
  public static SyncSubscriptionUseCase provideSyncSubscriptionUseCase(PurchasesModule instance,
      UserRepository userRepository, UserStatesDelegate userStatesDelegate,
      BillingRequestPurchaseUseCase useCase, SyncConversionUseCase syncConversionUseCase,
      FirebaseLogger firebaseLogger) {
    return Preconditions.checkNotNull(instance.provideSyncSubscriptionUseCase(userRepository, userStatesDelegate, useCase, syncConversionUseCase, firebaseLogger), "Cannot return null from a non-@Nullable @Provides method");
  }
}
