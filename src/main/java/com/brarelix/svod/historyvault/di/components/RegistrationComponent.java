/*
 * Activity-scoped graph, built with a PurchasesModule the caller supplies, that injects the three
 * registration and login activities and the three registration fragments.
 */
package com.brarelix.svod.historyvault.di.components;

import com.brarelix.android.core.di.ActivityScope;
import com.brarelix.android.registration.account.RegistrationAccountActivity;
import com.brarelix.android.registration.account.fragment.RegistrationChoosePlanFragment;
import com.brarelix.android.registration.account.fragment.RegistrationCreateAccountFragment;
import com.brarelix.android.registration.account.fragment.RegistrationCreateProfileFragment;
import com.brarelix.android.registration.login.RegistrationForgotPasswordActivity;
import com.brarelix.android.registration.login.RegistrationLoginActivity;
import com.brarelix.svod.historyvault.di.modules.PurchasesModule;

import dagger.Subcomponent;

@ActivityScope
@Subcomponent(modules = {PurchasesModule.class})
public interface RegistrationComponent {

    // Activities and fragments injected through one component instance receive the same
    // activity-scoped objects. Separate instances give each its own.
    void inject(RegistrationAccountActivity activity);
    void inject(RegistrationLoginActivity activity);
    void inject(RegistrationForgotPasswordActivity activity);
    void inject(RegistrationCreateAccountFragment fragment);
    void inject(RegistrationChoosePlanFragment fragment);
    void inject(RegistrationCreateProfileFragment fragment);

}
