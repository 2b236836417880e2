/*
 * Declares an empty Dagger module that contributes no bindings to any graph that includes it.
 */
package com.brarelix.svod.historyvault.di.modules;

import dagger.Module;

@Module
public class SearchModule {
}
