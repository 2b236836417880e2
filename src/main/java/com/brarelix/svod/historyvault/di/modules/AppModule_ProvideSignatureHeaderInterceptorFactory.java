/*
 * Dagger factory for SignatureHeaderInterceptor. get() resolves a SignatureProvider, a
 * SignatureDataProvider and an AppCommandHolder from three providers, in that order. It hands them
 * to AppModule.provideSignatureHeaderInterceptor. Nothing is cached, which matches the unscoped
 * @Provides method, so every request gets a new interceptor built from whatever the three
 * providers return at that moment.
 */
package com.brarelix.svod.historyvault.di.modules;

import com.brarelix.android.core.api.interceptor.header.SignatureHeaderInterceptor;
import com.brarelix.android.core.firebase.AppCommandHolder;
import com.brarelix.android.core.storage.provider.SignatureDataProvider;
import com.brarelix.android.core.storage.provider.SignatureProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSignatureHeaderInterceptorFactory implements Factory<SignatureHeaderInterceptor> {
  private final AppModule module;

  private final Provider<SignatureProvider> signatureProvider;

  private final Provider<SignatureDataProvider> signatureDataProvider;

  private final Provider<AppCommandHolder> appCommandHolderProvider;

  public AppModule_ProvideSignatureHeaderInterceptorFactory(AppModule module,
      Provider<SignatureProvider> signatureProvider,
      Provider<SignatureDataProvider> signatureDataProvider,
      Provider<AppCommandHolder> appCommandHolderProvider) {
    this.module = module;
    this.signatureProvider = signatureProvider;
    this.signatureDataProvider = signatureDataProvider;
    this.appCommandHolderProvider = appCommandHolderProvider;
  }

  @Override
  public SignatureHeaderInterceptor get() {
    // Java evaluates arguments left to right, so the three dependencies are requested in parameter
    // order; if an earlier provider throws, the later ones are never called.
    return provideSignatureHeaderInterceptor(module, signatureProvider.get(), signatureDataProvider.get(), appCommandHolderProvider.get());
  }

  public static AppModule_ProvideSignatureHeaderInterceptorFactory create(AppModule module,
      Provider<SignatureProvider> signatureProvider,
      Provider<SignatureDataProvider> signatureDataProvider,
      Provider<AppCommandHolder> appCommandHolderProvider) {
    return new AppModule_ProvideSignatureHeaderInterceptorFactory(module, signatureProvider, signatureDataProvider, appCommandHolderProvider);
  }

  public static SignatureHeaderInterceptor provideSignatureHeaderInterceptor(AppModule instance,
      SignatureProvider signatureProvider, SignatureDataProvider signatureDataProvider,
      AppCommandHolder appCommandHolder) {
    // A null interceptor from the module raises NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideSignatureHeaderInterceptor(signatureProvider, signatureDataProvider, appCommandHolder));
  }
}
