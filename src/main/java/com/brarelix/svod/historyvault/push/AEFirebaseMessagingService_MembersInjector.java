/*
 * Hands an AEFirebaseMessagingService its analytics tracker and its push-notification manager by
 * assigning them straight into the service's fields. injectMembers takes one instance from each
 * provider, the tracker first and then the manager, and passes each to a static setter. Those
 * setters can also be called on their own to set a single field.
 */
package com.brarelix.svod.historyvault.push;

import com.brarelix.android.analytics.tracker.IterableTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AEFirebaseMessagingService_MembersInjector implements MembersInjector<AEFirebaseMessagingService> {
  private final Provider<IterableTracker> iterableTrackerProvider;

  private final Provider<PushNotificationManager> pushNotificationManagerProvider;

  public AEFirebaseMessagingService_MembersInjector(
      Provider<IterableTracker> iterableTrackerProvider,
      Provider<PushNotificationManager> pushNotificationManagerProvider) {
    this.iterableTrackerProvider = iterableTrackerProvider;
    this.pushNotificationManagerProvider = pushNotificationManagerProvider;
  }

  public static MembersInjector<AEFirebaseMessagingService> create(
      Provider<IterableTracker> iterableTrackerProvider,
      Provider<PushNotificationManager> pushNotificationManagerProvider) {
    return new AEFirebaseMessagingService_MembersInjector(iterableTrackerProvider, pushNotificationManagerProvider);
  }

  /**
   * Calls get() on both providers again on every call. Whether repeated injections share instances
   * therefore depends on how each provider is scoped.
   */
  @Override
  public void injectMembers(AEFirebaseMessagingService instance) {
    injectIterableTracker(instance, iterableTrackerProvider.get());
    injectPushNotificationManager(instance, pushNotificationManagerProvider.get());
  }

  public static void injectIterableTracker(AEFirebaseMessagingService instance,
      IterableTracker iterableTracker) {
    instance.iterableTracker = iterableTracker;
  }

  public static void injectPushNotificationManager(AEFirebaseMessagingService instance,
      PushNotificationManager pushNotificationManager) {
    instance.pushNotificationManager = pushNotificationManager;
  }
}
