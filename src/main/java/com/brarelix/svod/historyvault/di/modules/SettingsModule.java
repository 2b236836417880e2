/*
 * Binds LoginStateProvider to a LoginStateDataProvider built on the graph's Storage, and pulls in
 * MetaDataModule's bindings for any graph that includes this module.
 */
package com.brarelix.svod.historyvault.di.modules;

import com.brarelix.android.core.di.AppScope;
import com.brarelix.android.core.storage.Storage;
import com.brarelix.android.core.storage.provider.LoginStateProvider;
import com.brarelix.svod.historyvault.storage.provider.LoginStateDataProvider;

import dagger.Module;
import dagger.Provides;

@Module(includes = MetaDataModule.class)
public class SettingsModule {
    @AppScope
    @Provides
    LoginStateProvider provideLoginStateProvider(Storage storage) {
        return new LoginStateDataProvider(storage);
    }
}
