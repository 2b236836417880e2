/*
 * Supplies LoginPresenter objects to Dagger from thirteen providers: account and user
 * repositories, storage, a screen state queue, several trackers, an RxJava scheduler, a user state
 * delegate, the login validator, a subscription sync use case, an event factory and a Firebase
 * logger. The constructor and create only keep the providers. Each get call resolves all thirteen
 * in a fixed order and hands the values to newInstance, which forwards them to the presenter
 * constructor in that same order.
 */
package com.brarelix.android.registration.presentation.login;

import com.brarelix.android.analytics.model.IterableEventFactory;
import com.brarelix.android.analytics.tracker.BranchIOTracker;
import com.brarelix.android.analytics.tracker.IterableTracker;
import com.brarelix.android.analytics.tracker.Tracker;
import com.brarelix.android.analytics.tracker.state.ScreenStateQueue;
import com.brarelix.android.core.UserStatesDelegate;
import com.brarelix.android.core.firebase.FirebaseLogger;
import com.brarelix.android.core.repository.AccountRepository;
import com.brarelix.android.core.repository.UserRepository;
import com.brarelix.android.core.storage.Storage;
import com.brarelix.android.entitlements.manager.subscription.SyncSubscriptionUseCase;
import com.brarelix.android.registration.validation.LoginDataValidator;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  /**
   * Each field holds a javax.inject Provider rather than the dependency itself. Whether get
   * receives a shared or a new object is decided by the binding behind each provider, not by this
   * class.
   */
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<Storage> storageProvider;

  private final Provider<ScreenStateQueue> screenStateQueueProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<UserStatesDelegate> userStatesDelegateProvider;

  private final Provider<LoginDataValidator> loginDataValidatorProvider;

  private final Provider<BranchIOTracker> branchIOTrackerProvider;

  private final Provider<SyncSubscriptionUseCase> syncSubscriptionUseCaseProvider;

  private final Provider<IterableTracker> iterableTrackerProvider;

  private final Provider<IterableEventFactory> iterableEventFactoryProvider;

  private final Provider<FirebaseLogger> firebaseLoggerProvider;

  /**
   * Only stores the providers and calls none of them, so building the factory does not create any
   * dependency.
   */
  public LoginPresenter_Factory(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<Storage> storageProvider,
      Provider<ScreenStateQueue> screenStateQueueProvider,
      Provider<Tracker> trackerProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<UserStatesDelegate> userStatesDelegateProvider,
      Provider<LoginDataValidator> loginDataValidatorProvider,
      Provider<BranchIOTracker> branchIOTrackerProvider,
      Provider<SyncSubscriptionUseCase> syncSubscriptionUseCaseProvider,
      Provider<IterableTracker> iterableTrackerProvider,
      Provider<IterableEventFactory> iterableEventFactoryProvider,
      Provider<FirebaseLogger> firebaseLoggerProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.storageProvider = storageProvider;
    this.screenStateQueueProvider = screenStateQueueProvider;
    this.trackerProvider = trackerProvider;
    this.schedulerProvider = schedulerProvider;
    this.userStatesDelegateProvider = userStatesDelegateProvider;
    this.loginDataValidatorProvider = loginDataValidatorProvider;
    this.branchIOTrackerProvider = branchIOTrackerProvider;
    this.syncSubscriptionUseCaseProvider = syncSubscriptionUseCaseProvider;
    this.iterableTrackerProvider = iterableTrackerProvider;
    this.iterableEventFactoryProvider = iterableEventFactoryProvider;
    this.firebaseLoggerProvider = firebaseLoggerProvider;
  }

  /**
   * Every call resolves all thirteen providers, left to right, before the presenter exists. If any
   * provider throws, no presenter is built and the exception reaches the caller.
   */
  @Override
  public LoginPresenter get() {
    return newInstance(accountRepositoryProvider.get(), userRepositoryProvider.get(), storageProvider.get(), screenStateQueueProvider.get(), trackerProvider.get(), schedulerProvider.get(), userStatesDelegateProvider.get(), loginDataValidatorProvider.get(), branchIOTrackerProvider.get(), syncSubscriptionUseCaseProvider.get(), iterableTrackerProvider.get(), iterableEventFactoryProvider.get(), firebaseLoggerProvider.get());
  }

  /**
   * Static entry point used in place of the constructor. It returns a new factory on each call,
   * unlike LoginDataValidator_Factory.create, which hands back one shared instance.
   */
  public static LoginPresenter_Factory create(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<Storage> storageProvider,
      Provider<ScreenStateQueue> screenStateQueueProvider,
      Provider<Tracker> trackerProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<UserStatesDelegate> userStatesDelegateProvider,
      Provider<LoginDataValidator> loginDataValidatorProvider,
      Provider<BranchIOTracker> branchIOTrackerProvider,
      Provider<SyncSubscriptionUseCase> syncSubscriptionUseCaseProvider,
      Provider<IterableTracker> iterableTrackerProvider,
      Provider<IterableEventFactory> iterableEventFactoryProvider,
      Provider<FirebaseLogger> firebaseLoggerProvider) {
    return new LoginPresenter_Factory(accountRepositoryProvider, userRepositoryProvider, storageProvider, screenStateQueueProvider, trackerProvider, schedulerProvider, userStatesDelegateProvider, loginDataValidatorProvider, branchIOTrackerProvider, syncSubscriptionUseCaseProvider, iterableTrackerProvider, iterableEventFactoryProvider, firebaseLoggerProvider);
  }

  /**
   * Builds a presenter from values that are already resolved, bypassing the providers. The
   * parameter order repeats the presenter constructor, so changing that constructor means changing
   * this method, get and create together.
   */
  public static LoginPresenter newInstance(AccountRepository accountRepository,
      UserRepository userRepository, Storage storage, ScreenStateQueue screenStateQueue,
      Tracker tracker, Scheduler scheduler, UserStatesDelegate userStatesDelegate,
      LoginDataValidator loginDataValidator, BranchIOTracker branchIOTracker,
      SyncSubscriptionUseCase syncSubscriptionUseCase, IterableTracker iterableTracker,
      IterableEventFactory iterableEventFactory, FirebaseLogger firebaseLogger) {
    return new LoginPresenter(accountRepository, userRepository, storage, screenStateQueue, tracker, scheduler, userStatesDelegate, loginDataValidator, branchIOTracker, syncSubscriptionUseCase, iterableTracker, iterableEventFactory, firebaseLogger);
  }
}
