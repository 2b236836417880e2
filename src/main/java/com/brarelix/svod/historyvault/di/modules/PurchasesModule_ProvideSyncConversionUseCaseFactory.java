/*
 * Supplies a SyncConversionUseCase by passing a BranchIOTracker and a UserRepository to
 * PurchasesModule.provideSyncConversionUseCase, each fetched from its provider on every get(). The
 * static helper wraps that module call in a null check, so a null result surfaces as a
 * NullPointerException with a fixed message. The same helper lets other code build the use case
 * from values it already holds.
 */
package com.brarelix.svod.historyvault.di.modules;

import com.brarelix.android.analytics.tracker.BranchIOTracker;
import com.brarelix.android.analytics.usecase.SyncConversionUseCase;
import com.brarelix.android.core.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PurchasesModule_ProvideSyncConversionUseCaseFactory implements Factory<SyncConversionUseCase> {
  private final PurchasesModule module;

  private final Provider<BranchIOTracker> trackerProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public PurchasesModule_ProvideSyncConversionUseCaseFactory(PurchasesModule module,
      Provider<BranchIOTracker> trackerProvider, Provider<UserRepository> userRepositoryProvider) {
    this.module = module;
    this.trackerProvider = trackerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  /**
   * The tracker is resolved before the user repository; since nothing is cached here, every call
   * yields whatever the module method builds anew.
   */
  @Override
  public SyncConversionUseCase get() {
    return provideSyncConversionUseCase(module, trackerProvider.get(), userRepositoryProvider.get());
  }

  public static PurchasesModule_ProvideSyncConversionUseCaseFactory create(PurchasesModule module,
      Provider<BranchIOTracker> trackerProvider, Provider<UserRepository> userRepositoryProvider) {
    return new PurchasesModule_ProvideSyncConversionUseCaseFactory(module, trackerProvider, userRepositoryProvider);
  }

  public static SyncConversionUseCase provideSyncConversionUseCase(PurchasesModule instance,
      BranchIOTracker tracker, UserRepository userRepository) {
    return Preconditions.checkNotNull(instance.provideSyncConversionUseCase(tracker, userRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
