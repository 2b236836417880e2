/*
 * Unscoped child graph of AppComponent that injects the fields of NotificationsActivity.
 */
package com.brarelix.svod.historyvault.di.components;

import com.brarelix.svod.historyvault.activity.NotificationsActivity;

import dagger.Subcomponent;

@Subcomponent
public interface NotificationComponent {
    void inject(NotificationsActivity activity);
}
