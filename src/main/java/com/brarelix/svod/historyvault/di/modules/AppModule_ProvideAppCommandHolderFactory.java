/*
 * Dagger factory that yields an AppCommandHolder by calling AppModule.provideAppCommandHolder,
 * which needs no dependencies.
 */
package com.brarelix.svod.historyvault.di.modules;

import com.brarelix.android.core.firebase.AppCommandHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideAppCommandHolderFactory implements Factory<AppCommandHolder> {
  private final AppModule module;

  public AppModule_ProvideAppCommandHolderFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AppCommandHolder get() {
    // Holds no instance, so each get() creates a new holder; the sharing declared by @AppScope has
    // to be applied outside this factory.
    return provideAppCommandHolder(module);
  }

  public static AppModule_ProvideAppCommandHolderFactory create(AppModule module) {
    return new AppModule_ProvideAppCommandHolderFactory(module);
  }

  public static AppCommandHolder provideAppCommandHolder(AppModule instance) {
    // A null from the module method becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideAppCommandHolder());
  }
}
