/*
 * Activity-scoped graph that injects SettingsActivity and two settings fragments. It declares no
 * modules, so their dependencies come from inherited bindings or injectable constructors.
 */
package com.brarelix.svod.historyvault.di.components;

import com.brarelix.android.core.di.ActivityScope;
import com.brarelix.svod.historyvault.activity.SettingsActivity;
import com.brarelix.svod.historyvault.fragment.SettingsDisclaimerFragment;
import com.brarelix.svod.historyvault.fragment.SettingsListFragment;

import dagger.Subcomponent;

@ActivityScope
@Subcomponent
public interface SettingsComponent
{
    void inject(SettingsActivity settingsActivity);
    void inject(SettingsDisclaimerFragment disclaimerFragment);
    void inject(SettingsListFragment settingsListFragment);
}
