/*
 * Activity-scoped graph for SplashScreenActivity. It combines SplashScreenModule, which Dagger
 * creates, with the PurchasesModule instance passed to AppComponent.addSplashScreenComponent.
 */
package com.brarelix.svod.historyvault.di.components;

import com.brarelix.android.core.di.ActivityScope;
import com.brarelix.svod.historyvault.activity.SplashScreenActivity;
import com.brarelix.svod.historyvault.di.modules.PurchasesModule;
import com.brarelix.svod.historyvault.di.modules.SplashScreenModule;

import dagger.Subcomponent;

@ActivityScope
@Subcomponent(modules = {SplashScreenModule.class, PurchasesModule.class})
public interface SplashScreenComponent {
    void inject(SplashScreenActivity splashScreenActivity);
}
