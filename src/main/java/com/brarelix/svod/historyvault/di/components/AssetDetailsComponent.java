/*
 * Activity-scoped child graph of AppComponent that injects the fields of AssetDetailActivity from
 * inherited bindings.
 */
package com.brarelix.svod.historyvault.di.components;

import com.brarelix.android.core.di.ActivityScope;
import com.brarelix.svod.historyvault.activity.AssetDetailActivity;

import dagger.Subcomponent;

@ActivityScope
@Subcomponent
public interface AssetDetailsComponent
{
    void inject(AssetDetailActivity assetDetailActivity);
}
