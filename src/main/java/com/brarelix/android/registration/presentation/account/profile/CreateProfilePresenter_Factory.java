/*
 * Creates CreateProfilePresenter objects for Dagger from six providers: account and user
 * repositories, storage, tracker, screen-state queue and user-state delegate. The constructor or
 * create stores the providers. get() resolves them all and passes them to newInstance, which calls
 * the presenter's constructor with the values in the same order.
 */
package com.brarelix.android.registration.presentation.account.profile;

import com.brarelix.android.analytics.tracker.Tracker;
import com.brarelix.android.analytics.tracker.state.ScreenStateQueue;
import com.brarelix.android.core.UserStatesDelegate;
import com.brarelix.android.core.repository.AccountRepository;
import com.brarelix.android.core.repository.UserRepository;
import com.brarelix.android.core.storage.Storage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateProfilePresenter_Factory implements Factory<CreateProfilePresenter> {
  /**
   * Unlike the other presenter factories here, the account repository comes first, because every
   * list in this class follows CreateProfilePresenter's constructor order.
   */
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<Storage> storageProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ScreenStateQueue> screenStateQueueProvider;

  private final Provider<UserStatesDelegate> userStatesDelegateProvider;

  /**
   * The constructor stores the six providers without calling any of them, so no dependency is
   * built until get().
   */
  public CreateProfilePresenter_Factory(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<Storage> storageProvider,
      Provider<Tracker> trackerProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ScreenStateQueue> screenStateQueueProvider,
      Provider<UserStatesDelegate> userStatesDelegateProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.storageProvider = storageProvider;
    this.trackerProvider = trackerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.screenStateQueueProvider = screenStateQueueProvider;
    this.userStatesDelegateProvider = userStatesDelegateProvider;
  }

  @Override
  public CreateProfilePresenter get() {
    // All six providers are resolved on every call, account repository first and user-state
    // delegate last. An exception from any of them means no presenter is created.
    return newInstance(
        accountRepositoryProvider.get(),
        storageProvider.get(),
        trackerProvider.get(),
        userRepositoryProvider.get(),
        screenStateQueueProvider.get(),
        userStatesDelegateProvider.get());
  }

  public static CreateProfilePresenter_Factory create(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<Storage> storageProvider,
      Provider<Tracker> trackerProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ScreenStateQueue> screenStateQueueProvider,
      Provider<UserStatesDelegate> userStatesDelegateProvider) {
    return new CreateProfilePresenter_Factory(
        accountRepositoryProvider,
        storageProvider,
        trackerProvider,
        userRepositoryProvider,
        screenStateQueueProvider,
        userStatesDelegateProvider);
  }

  /**
   * This method is static and needs no providers, so callers can pass objects directly. It does no
   * validation before constructing.
   */
  public static CreateProfilePresenter newInstance(
      AccountRepository accountRepository,
      Storage storage,
      Tracker tracker,
      UserRepository userRepository,
      ScreenStateQueue screenStateQueue,
      UserStatesDelegate userStatesDelegate) {
    // Each call returns a brand-new presenter, and nothing is cached between calls.
    return new CreateProfilePresenter(
        accountRepository,
        storage,
        tracker,
        userRepository,
        screenStateQueue,
        userStatesDelegate);
  }
}
