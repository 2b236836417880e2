/*
 * Dagger factory returning the UserStatesDelegate built by AppModule.provideUserStatesDelegate.
 */
package com.brarelix.svod.historyvault.di.modules;

import com.brarelix.android.core.UserStatesDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideUserStatesDelegateFactory implements Factory<UserStatesDelegate> {
  private final AppModule module;

  public AppModule_ProvideUserStatesDelegateFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public UserStatesDelegate get() {
    // Builds a new bridge on each call; the shared scoped delegate used by the Cedexis provider
    // depends on caching outside this factory.
    return provideUserStatesDelegate(module);
  }

  public static AppModule_ProvideUserStatesDelegateFactory create(AppModule module) {
    return new AppModule_ProvideUserStatesDelegateFactory(module);
  }

  public static UserStatesDelegate provideUserStatesDelegate(AppModule instance) {
    // A null from the module raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideUserStatesDelegate());
  }
}
