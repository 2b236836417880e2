/*
 * Dagger factory for CedexisFallbackUrlProvider: get() fetches a UserStatesDelegate from its
 * provider and passes it to AppModule.provideCedexisUrlProvider, so the URL provider is built
 * around whichever delegate the graph supplies.
 */
package com.brarelix.svod.historyvault.di.modules;

import com.brarelix.android.core.CedexisFallbackUrlProvider;
import com.brarelix.android.core.UserStatesDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideCedexisUrlProviderFactory implements Factory<CedexisFallbackUrlProvider> {
  private final AppModule module;

  private final Provider<UserStatesDelegate> userStatesDelegateProvider;

  public AppModule_ProvideCedexisUrlProviderFactory(AppModule module,
      Provider<UserStatesDelegate> userStatesDelegateProvider) {
    this.module = module;
    this.userStatesDelegateProvider = userStatesDelegateProvider;
  }

  @Override
  public CedexisFallbackUrlProvider get() {
    // The delegate is fetched before the module call on every request; neither value is kept, so
    // repeated calls yield new URL providers.
    return provideCedexisUrlProvider(module, userStatesDelegateProvider.get());
  }

  public static AppModule_ProvideCedexisUrlProviderFactory create(AppModule module,
      Provider<UserStatesDelegate> userStatesDelegateProvider) {
    return new AppModule_ProvideCedexisUrlProviderFactory(module, userStatesDelegateProvider);
  }

  public static CedexisFallbackUrlProvider provideCedexisUrlProvider(AppModule instance,
      UserStatesDelegate userStatesDelegate) {
    // A null from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideCedexisUrlProvider(userStatesDelegate));
  }
}
