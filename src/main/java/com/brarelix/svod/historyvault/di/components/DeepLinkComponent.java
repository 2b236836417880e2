/*
 * Dagger subcomponent that performs members injection into a DeepLinkActivity.
 */
package com.brarelix.svod.historyvault.di.components;

import com.brarelix.svod.historyvault.activity.DeepLinkActivity;

import dagger.Subcomponent;

@Subcomponent
public interface DeepLinkComponent {
    void inject(DeepLinkActivity deepLinkActivity);
}
