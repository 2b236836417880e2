/*
 * Activity-scoped child graph of AppComponent that fills the injected fields of
 * CustomExpandedControllerActivity.
 */
package com.brarelix.svod.historyvault.di.components;

import com.brarelix.android.core.di.ActivityScope;
import com.brarelix.svod.historyvault.activity.CustomExpandedControllerActivity;

import dagger.Subcomponent;

@ActivityScope
@Subcomponent
public interface ExpandedControllerComponent
{
    void inject(CustomExpandedControllerActivity expandedControllerActivity);
}
