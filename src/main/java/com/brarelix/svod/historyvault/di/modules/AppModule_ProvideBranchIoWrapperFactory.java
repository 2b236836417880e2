/*
 * Dagger factory supplying a BranchIoWrapper through AppModule.provideBranchIoWrapper, with no
 * inputs besides the module.
 */
package com.brarelix.svod.historyvault.di.modules;

import com.brarelix.svod.historyvault.deeplink.branchio.BranchIoWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideBranchIoWrapperFactory implements Factory<BranchIoWrapper> {
  private final AppModule module;

  public AppModule_ProvideBranchIoWrapperFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public BranchIoWrapper get() {
    // No caching here: repeated calls give distinct wrappers unless a scoped provider sits in
    // front.
    return provideBranchIoWrapper(module);
  }

  public static AppModule_ProvideBranchIoWrapperFactory create(AppModule module) {
    return new AppModule_ProvideBranchIoWrapperFactory(module);
  }

  public static BranchIoWrapper provideBranchIoWrapper(AppModule instance) {
    // A null from the module raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideBranchIoWrapper());
  }
}
