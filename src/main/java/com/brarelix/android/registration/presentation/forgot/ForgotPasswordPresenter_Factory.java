/*
 * Builds ForgotPasswordPresenter objects for Dagger from two providers, an account repository and
 * a login data validator. The constructor and create only store the providers. Nothing is resolved
 * until get, which asks each provider once and passes both results to newInstance, which calls the
 * presenter constructor.
 */
package com.brarelix.android.registration.presentation.forgot;

import com.brarelix.android.core.repository.AccountRepository;
import com.brarelix.android.registration.validation.LoginDataValidator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForgotPasswordPresenter_Factory implements Factory<ForgotPasswordPresenter> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<LoginDataValidator> loginDataValidatorProvider;

  public ForgotPasswordPresenter_Factory(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<LoginDataValidator> loginDataValidatorProvider) {
    // The providers are kept, not their values, so each get call resolves them again.
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.loginDataValidatorProvider = loginDataValidatorProvider;
  }

  @Override
  public ForgotPasswordPresenter get() {
    return newInstance(accountRepositoryProvider.get(), loginDataValidatorProvider.get());
  }

  public static ForgotPasswordPresenter_Factory create(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<LoginDataValidator> loginDataValidatorProvider) {
    return new ForgotPasswordPresenter_Factory(accountRepositoryProvider, loginDataValidatorProvider);
  }

  public static ForgotPasswordPresenter newInstance(AccountRepository accountRepository,
      LoginDataValidator loginDataValidator) {
    // Argument order must match the presenter constructor: repository first, validator second.
    return new ForgotPasswordPresenter(accountRepository, loginDataValidator);
  }
}
