/*
 * Activity-scoped graph for HomeActivity. It also opens the two fragment graphs, so those
 * fragments see HomeComponent's bindings as well.
 */
package com.brarelix.svod.historyvault.di.components;

import com.brarelix.android.core.di.ActivityScope;
import com.brarelix.svod.historyvault.activity.HomeActivity;

import dagger.Subcomponent;

@ActivityScope
@Subcomponent
public interface HomeComponent
{
    void inject(HomeActivity homeActivity);
    FeaturedFragmentComponent addFeaturedFragmentComponent();

    CollectionsFragmentComponent addCollectionsFragmentComponent();
}
