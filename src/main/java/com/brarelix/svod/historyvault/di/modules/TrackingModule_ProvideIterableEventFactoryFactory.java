/*
 * Supplies IterableEventFactory instances by forwarding to
 * TrackingModule.provideIterableEventFactory. get() fetches a UserStatesDelegate from its provider
 * and hands it to the module method. The static helper can also be called with a delegate already
 * in hand, and it rejects a null result with a NullPointerException through
 * Preconditions.checkNotNullFromProvides.
 */
package com.brarelix.svod.historyvault.di.modules;

import com.brarelix.android.analytics.model.IterableEventFactory;
import com.brarelix.android.core.UserStatesDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TrackingModule_ProvideIterableEventFactoryFactory implements Factory<IterableEventFactory> {
  private final TrackingModule module;

  private final Provider<UserStatesDelegate> userStatesDelegateProvider;

  public TrackingModule_ProvideIterableEventFactoryFactory(TrackingModule module,
      Provider<UserStatesDelegate> userStatesDelegateProvider) {
    this.module = module;
    this.userStatesDelegateProvider = userStatesDelegateProvider;
  }

  @Override
  public IterableEventFactory get() {
    // The delegate is fetched from its provider only when get() runs, once per call.
    return provideIterableEventFactory(module, userStatesDelegateProvider.get());
  }

  public static TrackingModule_ProvideIterableEventFactoryFactory create(TrackingModule module,
      Provider<UserStatesDelegate> userStatesDelegateProvider) {
    return new TrackingModule_ProvideIterableEventFactoryFactory(module, userStatesDelegateProvider);
  }

  public static IterableEventFactory provideIterableEventFactory(TrackingModule instance,
      UserStatesDelegate userStatesDelegate) {
    return Preconditions.checkNotNullFromProvides(instance.provideIterableEventFactory(userStatesDelegate));
  }
}
