/*
 * Unscoped child graph, opened from HomeComponent, that injects the fields of FeaturedFragment.
 */
package com.brarelix.svod.historyvault.di.components;

import com.brarelix.svod.historyvault.fragments.FeaturedFragment;

import dagger.Subcomponent;

@Subcomponent
public interface FeaturedFragmentComponent
{
    void inject(FeaturedFragment featuredFragment);
}
