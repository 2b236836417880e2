/*
 * Activity-scoped graph that injects CollectionDetailsActivity. It uses the
 * CollectionDetailsModule instance passed to AppComponent.addCollectionComponent, plus the
 * inherited application bindings.
 */
package com.brarelix.svod.historyvault.di.components;

import com.brarelix.android.core.di.ActivityScope;
import com.brarelix.svod.historyvault.activity.CollectionDetailsActivity;
import com.brarelix.svod.historyvault.di.modules.CollectionDetailsModule;

import dagger.Subcomponent;

@ActivityScope
@Subcomponent(modules = {CollectionDetailsModule.class})
public interface CollectionDetailsComponent
{
    void inject(CollectionDetailsActivity collectionDetailsActivity);
}
