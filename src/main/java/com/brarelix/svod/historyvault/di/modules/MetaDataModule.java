package com.brarelix.svod.historyvault.di.modules;

import android.app.Application;

import com.brarelix.android.core.data.email.MetaData;
import com.brarelix.android.core.di.AppScope;
import com.brarelix.android.core.storage.Storage;
import com.brarelix.android.core.storage.provider.MetaDataProvider;
import com.brarelix.svod.historyvault.builder.MailMetaDataBuilder;
import com.brarelix.svod.historyvault.storage.provider.MailMetaDataProvider;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the app-scoped MetaData built by MailMetaDataBuilder from a MailMetaDataProvider backed
 * by Storage and the Application.
 */
@Module
public class MetaDataModule {

    /**
     * Only the MetaData result is kept in app scope; the provider and builder are local and are
     * dropped after getMetaData returns.
     */
    @AppScope
    @Provides
    MetaData provideMetaDataBuilder(Storage storage, Application application) {
        MetaDataProvider metaDataProvider = getMetaDataProvider(storage, application);
        MailMetaDataBuilder builder = new MailMetaDataBuilder(metaDataProvider);
        return builder.getMetaData();
    }

    /**
     * Not annotated with Provides, so this is not a graph binding; it is only used by
     * provideMetaDataBuilder.
     */
    MetaDataProvider getMetaDataProvider(Storage storage, Application application) {
        return new MailMetaDataProvider(storage, application);
    }

}
