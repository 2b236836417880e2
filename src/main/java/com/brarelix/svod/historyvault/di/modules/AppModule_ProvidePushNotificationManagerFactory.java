/*
 * Dagger factory supplying a PushNotificationManager by calling
 * AppModule.providePushNotificationManager, which takes no inputs.
 */
package com.brarelix.svod.historyvault.di.modules;

import com.brarelix.svod.historyvault.push.PushNotificationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidePushNotificationManagerFactory implements Factory<PushNotificationManager> {
  private final AppModule module;

  public AppModule_ProvidePushNotificationManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public PushNotificationManager get() {
    // Creates a new manager on every call; the single @AppScope instance relies on caching outside
    // this factory.
    return providePushNotificationManager(module);
  }

  public static AppModule_ProvidePushNotificationManagerFactory create(AppModule module) {
    return new AppModule_ProvidePushNotificationManagerFactory(module);
  }

  public static PushNotificationManager providePushNotificationManager(AppModule instance) {
    // A null from the module is rejected with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providePushNotificationManager());
  }
}
