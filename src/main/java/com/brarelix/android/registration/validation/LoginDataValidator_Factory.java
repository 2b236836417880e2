/*
 * Supplies LoginDataValidator objects, which need no dependencies. create returns one shared
 * factory held in a holder class that loads lazily, while get builds a new validator on each call.
 */
package com.brarelix.android.registration.validation;

import dagger.internal.Factory;

public final class LoginDataValidator_Factory implements Factory<LoginDataValidator> {
  @Override
  public LoginDataValidator get() {
    return newInstance();
  }

  public static LoginDataValidator_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LoginDataValidator newInstance() {
    return new LoginDataValidator();
  }

  private static final class InstanceHolder {
    private static final LoginDataValidator_Factory INSTANCE = new LoginDataValidator_Factory();
  }
}
