/*
 * Unscoped child graph, opened from HomeComponent, that injects the fields of CollectionsFragment.
 */
package com.brarelix.svod.historyvault.di.components;

import com.brarelix.svod.historyvault.fragments.CollectionsFragment;

import dagger.Subcomponent;

@Subcomponent
public interface CollectionsFragmentComponent
{
    void inject(CollectionsFragment collectionsFragment);
}
