/*
 * Fills an HVaultApplication's injected fields. The two Providers are supplied through the
 * constructor or create(). injectMembers takes one value from each provider: it hands the
 * DispatchingAndroidInjector to Dagger's DaggerApplication helper and assigns the AppCommandHolder
 * directly. A provider is only asked for its value inside injectMembers, not at construction time.
 */
package com.brarelix.svod.historyvault;

import com.brarelix.android.core.firebase.AppCommandHolder;

import dagger.MembersInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class HVaultApplication_MembersInjector implements MembersInjector<HVaultApplication> {

    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;
    private final Provider<AppCommandHolder> appCommandHolderProvider;

    public HVaultApplication_MembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
                                             Provider<AppCommandHolder> appCommandHolderProvider) {

        this.androidInjectorProvider = androidInjectorProvider;
        this.appCommandHolderProvider = appCommandHolderProvider;
    }

    @Override
    public void injectMembers(HVaultApplication hVaultApplication) {
        DaggerApplication_MembersInjector.injectAndroidInjector(hVaultApplication, this.androidInjectorProvider.get());
        injectAppCommandHolder(hVaultApplication, this.appCommandHolderProvider.get());
    }

    public static MembersInjector<HVaultApplication> create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
                                                            Provider<AppCommandHolder> appCommandHolderProvider) {

        return new HVaultApplication_MembersInjector(androidInjectorProvider, appCommandHolderProvider);
    }

    /**
     * Writes the field directly, so appCommandHolder on HVaultApplication must be visible to this
     * package.
     */
    public static void injectAppCommandHolder(HVaultApplication instance, AppCommandHolder appCommandHolder) {
        instance.appCommandHolder = appCommandHolder;
    }
}
