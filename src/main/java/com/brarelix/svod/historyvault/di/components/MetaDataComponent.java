/*
 * Activity-scoped child graph that injects a DetailsFooterView, which is a view rather than an
 * activity.
 */
package com.brarelix.svod.historyvault.di.components;

import com.brarelix.android.core.di.ActivityScope;
import com.brarelix.svod.historyvault.view.DetailsFooterView;

import dagger.Subcomponent;

@ActivityScope
@Subcomponent
public interface MetaDataComponent
{

    void inject(DetailsFooterView detailsFooterView);
}
