/*
 * Supplies the billing objects of one activity-scoped component. The activity given to the
 * constructor and a public key from the app config go into a single BillingManagerWrapper. A
 * connect use case wraps that manager. The purchase, SKU-detail and subscription use cases are
 * each built on the same manager and connect use case. SyncSubscriptionUseCase sits on top and
 * pulls in the purchase use case plus SyncConversionUseCase. Under @ActivityScope, each of these
 * is built once per component and then shared by everything that asks for it there.
 */
package com.brarelix.svod.historyvault.di.modules;

import android.app.Activity;

import com.brarelix.android.analytics.tracker.BranchIOTracker;
import com.brarelix.android.analytics.usecase.SyncConversionUseCase;
import com.brarelix.android.core.firebase.FirebaseLogger;
import com.brarelix.android.core.UserStatesDelegate;
import com.brarelix.android.core.di.ActivityScope;
import com.brarelix.android.core.repository.UserRepository;
import com.brarelix.android.entitlements.manager.BillingConnectUseCase;
import com.brarelix.android.entitlements.manager.BillingRequestPurchaseUseCase;
import com.brarelix.android.entitlements.manager.BillingRequestSkuDetailUseCase;
import com.brarelix.android.entitlements.manager.BillingRequestSubscriptionUseCase;
import com.brarelix.android.entitlements.manager.billing.BillingManagerWrapper;
import com.brarelix.android.entitlements.manager.billing.BillingPurchaseCache;
import com.brarelix.android.entitlements.manager.subscription.SyncSubscriptionUseCase;
import com.brarelix.svod.historyvault.UserStates;

import dagger.Provides;

import java.lang.ref.WeakReference;

@dagger.Module
public class PurchasesModule {
    /**
     * The module holds the activity strongly for as long as the module lives; only the billing
     * manager receives it through a WeakReference.
     */
    private Activity activity;

    public PurchasesModule(Activity activity) {
        this.activity = activity;
    }

    @Provides
    @ActivityScope
    BillingManagerWrapper providePurchasesManager(){
        // Through the WeakReference alone the wrapper does not keep the activity from being
        // collected. The public key is read from config only when this binding is first resolved,
        // not when the module is constructed.
        return new BillingManagerWrapper(new WeakReference<Activity>(activity), getBase64PublicKey());
    }

    @Provides
    @ActivityScope
    BillingConnectUseCase provideBillingConnectUseCaseStage1(BillingManagerWrapper billingManager) {
        return new BillingConnectUseCase(billingManager);
    }

    @Provides
    @ActivityScope
    BillingRequestPurchaseUseCase provideBillingRequestPurchaseUseCaseStage2(BillingManagerWrapper billingManager,
                                                                             BillingConnectUseCase connectUseCase,
                                                                             BillingPurchaseCache cache) {
        return new BillingRequestPurchaseUseCase(billingManager, connectUseCase, cache);
    }

    @Provides
    @ActivityScope
    BillingRequestSkuDetailUseCase provideBillingRequestSkuDetailUseCaseStage3(BillingManagerWrapper billingManager,
                                                                                BillingConnectUseCase connectUseCase) {
        return new BillingRequestSkuDetailUseCase(billingManager, connectUseCase);
    }

    @Provides
    @ActivityScope
    BillingRequestSubscriptionUseCase provideBillingRequestSubscriptionUseCaseStage4(BillingManagerWrapper billingManager,
                                                                                     BillingConnectUseCase connectUseCase,
                                                                                     BillingPurchaseCache cache) {
        return new BillingRequestSubscriptionUseCase(billingManager, connectUseCase, cache);
    }

    @Provides
    @ActivityScope
    SyncSubscriptionUseCase provideSyncSubscriptionUseCase(UserRepository userRepository,
                                                           UserStatesDelegate userStatesDelegate,
                                                           BillingRequestPurchaseUseCase billingRequestPurchaseUseCase,
                                                           SyncConversionUseCase syncConversionUseCase,
                                                           FirebaseLogger firebaseLogger) {
        return new SyncSubscriptionUseCase(userRepository,
                userStatesDelegate,
                billingRequestPurchaseUseCase,
                syncConversionUseCase,
                firebaseLogger);
    }

    @Provides
    @ActivityScope
    SyncConversionUseCase provideSyncConversionUseCase(BranchIOTracker branchIOTracker,
                                                       UserRepository userRepository) {
        return new SyncConversionUseCase(branchIOTracker, userRepository);
    }

    /**
     * Its only caller is providePurchasesManager, so the config chain is walked once per scope, at
     * that point.
     */
    private String getBase64PublicKey() {
        return UserStates.getConfig().getGooglePlay().getBase64PublicKey();
    }

}
