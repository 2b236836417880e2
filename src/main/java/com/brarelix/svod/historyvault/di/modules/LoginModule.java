/*
 * Empty Dagger module; it adds no bindings to any component that includes it.
 */
package com.brarelix.svod.historyvault.di.modules;

import dagger.Module;

@Module
public class LoginModule {
}
