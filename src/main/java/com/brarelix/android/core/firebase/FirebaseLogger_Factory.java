/*
 * Supplies FirebaseLogger instances. get() resolves the stored UserStatesDelegate provider on each
 * call and hands the result to newInstance, which calls the constructor; create only wraps the
 * provider.
 */
package com.brarelix.android.core.firebase;

import com.brarelix.android.core.UserStatesDelegate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirebaseLogger_Factory implements Factory<FirebaseLogger> {
  private final Provider<UserStatesDelegate> userStatesProvider;

  public FirebaseLogger_Factory(Provider<UserStatesDelegate> userStatesProvider) {
    this.userStatesProvider = userStatesProvider;
  }

  @Override
  public FirebaseLogger get() {
    // A new logger is built on every call; any sharing comes from the provider's scope.
    return newInstance(userStatesProvider.get());
  }

  public static FirebaseLogger_Factory create(
      Provider<UserStatesDelegate> userStatesProvider) {
    return new FirebaseLogger_Factory(userStatesProvider);
  }

  public static FirebaseLogger newInstance(UserStatesDelegate userStates) {
    return new FirebaseLogger(userStates);
  }
}
