/*
 * Activity-scoped graph that injects both NewAssetDetailsActivity and NewAssetDetailsFragment.
 * Using one instance for both gives them the same activity-scoped objects.
 */
package com.brarelix.svod.historyvault.di.components;

import com.brarelix.android.core.di.ActivityScope;
import com.brarelix.svod.historyvault.activity.asset.NewAssetDetailsActivity;
import com.brarelix.svod.historyvault.activity.asset.NewAssetDetailsFragment;

import dagger.Subcomponent;

@ActivityScope
@Subcomponent
public interface NewAssetDetailsComponent
{
    void inject(NewAssetDetailsFragment detailsFragment);
    void inject(NewAssetDetailsActivity newAssetDetailsActivity);
}
