/*
 * Dagger factory supplying a ProgressBarDataDelegate by calling
 * AppModule.provideProgressBarDataDelegate, which takes no inputs.
 */
package com.brarelix.svod.historyvault.di.modules;

import com.brarelix.android.core.ProgressBarDataDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideProgressBarDataDelegateFactory implements Factory<ProgressBarDataDelegate> {
  private final AppModule module;

  public AppModule_ProvideProgressBarDataDelegateFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ProgressBarDataDelegate get() {
    // Builds a new delegate on each call; one shared instance depends on scoping applied outside
    // this factory.
    return provideProgressBarDataDelegate(module);
  }

  public static AppModule_ProvideProgressBarDataDelegateFactory create(AppModule module) {
    return new AppModule_ProvideProgressBarDataDelegateFactory(module);
  }

  public static ProgressBarDataDelegate provideProgressBarDataDelegate(AppModule instance) {
    // A null from the module is rejected with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideProgressBarDataDelegate());
  }
}
