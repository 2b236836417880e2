/*
 * Defines the MVP contract for the plan selection screen. The presenter receives the configured
 * purchase items, plan choices, continue clicks and sign-out clicks. It drives the view through
 * plan loading, the plan list, the waiting dialog, error messages, navigation and sign-out
 * callbacks.
 */
package com.brarelix.android.registration.presentation.account.plan

import com.brarelix.android.core.data.config.GooglePlay
import com.brarelix.android.entitlements.models.BillingSubPlan

interface ChoosePlanContract {
    interface View : com.brarelix.android.core.mvp.View {
        fun navigateToNextScreen()

        fun showWaitingDialog()

        fun hideWaitingDialog()

        fun showSkuDetailsLoading()

        fun showSkuDetailsSuccess(data: List<BillingSubPlan>)

        fun onPlanChosen(purchaseItem: BillingSubPlan)

        fun showServerErrorMessage()

        fun showSkuDetailsError()

        fun showGooglePlayServicesNotAvailableError()

        fun onUserLogOut()
    }

    interface Presenter {
        fun setChoosePlanData(purchaseItems: List<GooglePlay.PurchaseItem>)

        fun onPlanChosen(purchaseItem: BillingSubPlan)

        fun onContinueButtonClicked(purchaseItem: BillingSubPlan)

        fun onSignOutClick()
    }
}
