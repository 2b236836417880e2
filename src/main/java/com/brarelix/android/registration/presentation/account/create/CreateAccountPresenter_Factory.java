/*
 * Builds CreateAccountPresenter instances for Dagger from seven dependency providers. The
 * constructor or create keeps the providers. Each get() call resolves all seven and passes them to
 * newInstance, which calls the presenter's constructor with the arguments in the same order.
 * Because newInstance is static and takes plain objects, a presenter can also be built from
 * hand-made dependencies without any providers.
 */
package com.brarelix.android.registration.presentation.account.create;

import com.brarelix.android.analytics.tracker.Tracker;
import com.brarelix.android.analytics.tracker.state.ScreenStateQueue;
import com.brarelix.android.core.UserStatesDelegate;
import com.brarelix.android.core.firebase.FirebaseLogger;
import com.brarelix.android.core.repository.AccountRepository;
import com.brarelix.android.core.storage.Storage;
import com.brarelix.android.registration.validation.LoginDataValidator;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The factory holds no presenter itself: every get() returns what newInstance constructs, so two
 * get() calls give two separate presenters.
 */
public final class CreateAccountPresenter_Factory implements Factory<CreateAccountPresenter> {
  private final Provider<Tracker> trackerProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<Storage> storageProvider;

  private final Provider<ScreenStateQueue> screenStateQueueProvider;

  private final Provider<LoginDataValidator> loginDataValidatorProvider;

  private final Provider<UserStatesDelegate> userStatesDelegateProvider;

  private final Provider<FirebaseLogger> firebaseLoggerProvider;

  /**
   * The parameter order here, in create and in newInstance, follows the presenter constructor. All
   * seven types differ, so a mismatch fails to compile instead of wiring the wrong dependency.
   */
  public CreateAccountPresenter_Factory(
      Provider<Tracker> trackerProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<Storage> storageProvider,
      Provider<ScreenStateQueue> screenStateQueueProvider,
      Provider<LoginDataValidator> loginDataValidatorProvider,
      Provider<UserStatesDelegate> userStatesDelegateProvider,
      Provider<FirebaseLogger> firebaseLoggerProvider) {
    this.trackerProvider = trackerProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.storageProvider = storageProvider;
    this.screenStateQueueProvider = screenStateQueueProvider;
    this.loginDataValidatorProvider = loginDataValidatorProvider;
    this.userStatesDelegateProvider = userStatesDelegateProvider;
    this.firebaseLoggerProvider = firebaseLoggerProvider;
  }

  @Override
  public CreateAccountPresenter get() {
    // Java evaluates arguments left to right, so the tracker is resolved first and the Firebase
    // logger last. If any provider throws, no presenter is made.
    return newInstance(
        trackerProvider.get(),
        accountRepositoryProvider.get(),
        storageProvider.get(),
        screenStateQueueProvider.get(),
        loginDataValidatorProvider.get(),
        userStatesDelegateProvider.get(),
        firebaseLoggerProvider.get());
  }

  public static CreateAccountPresenter_Factory create(
      Provider<Tracker> trackerProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<Storage> storageProvider,
      Provider<ScreenStateQueue> screenStateQueueProvider,
      Provider<LoginDataValidator> loginDataValidatorProvider,
      Provider<UserStatesDelegate> userStatesDelegateProvider,
      Provider<FirebaseLogger> firebaseLoggerProvider) {
    return new CreateAccountPresenter_Factory(
        trackerProvider,
        accountRepositoryProvider,
        storageProvider,
        screenStateQueueProvider,
        loginDataValidatorProvider,
        userStatesDelegateProvider,
        firebaseLoggerProvider);
  }

  /**
   * Arguments pass through unchanged with no checks, so null handling is left to
   * CreateAccountPresenter.
   */
  public static CreateAccountPresenter newInstance(
      Tracker tracker,
      AccountRepository accountRepository,
      Storage storage,
      ScreenStateQueue screenStateQueue,
      LoginDataValidator loginDataValidator,
      UserStatesDelegate userStatesDelegate,
      FirebaseLogger firebaseLogger) {
    return new CreateAccountPresenter(
        tracker,
        accountRepository,
        storage,
        screenStateQueue,
        loginDataValidator,
        userStatesDelegate,
        firebaseLogger);
  }
}
