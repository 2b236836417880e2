/*
 * Sets the single injected field of a NotificationsActivity, its NotificationPresenter.
 * injectMembers takes one value from the stored Provider and passes it to the static
 * injectPresenter, which writes the package-visible field directly. A fresh get() happens on each
 * call.
 */
package com.brarelix.svod.historyvault.activity;

import com.brarelix.svod.historyvault.presentation.presenter.NotificationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationsActivity_MembersInjector implements MembersInjector<NotificationsActivity> {
  private final Provider<NotificationPresenter> presenterProvider;

  public NotificationsActivity_MembersInjector(Provider<NotificationPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<NotificationsActivity> create(Provider<NotificationPresenter> presenterProvider) {
    return new NotificationsActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(NotificationsActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(NotificationsActivity instance, NotificationPresenter presenter) {
    instance.presenter = presenter;
  }
}
