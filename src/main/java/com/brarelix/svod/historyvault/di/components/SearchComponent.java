/*
 * Activity-scoped graph for SearchActivity. addSearchComponent takes no argument, so Dagger
 * creates SearchModule itself.
 */
package com.brarelix.svod.historyvault.di.components;

import com.brarelix.android.core.di.ActivityScope;
import com.brarelix.svod.historyvault.di.modules.SearchModule;
import com.brarelix.svod.historyvault.search.SearchActivity;

import dagger.Subcomponent;

@ActivityScope
@Subcomponent(modules = {SearchModule.class})
public interface SearchComponent
{
    void inject(SearchActivity searchActivity);
}
