/*
 * Registration step contract: show and hide a waiting dialog, continue onward, report a
 * server-down error, sign in from an OperationResults, and track a Subscription.
 */
package com.brarelix.svod.historyvault.presentation.view

import com.brarelix.android.core.data.entitlements.account.OperationResults
import com.brarelix.android.core.data.entitlements.user.Subscription
import com.brarelix.android.core.mvp.View

interface Registration3View : View {
    fun showWaitingDialog()
    fun hideWaitingDialog()
    fun continueRegistration()
    fun showRegisterServerDownError()
    fun signInUser(account: OperationResults)
    fun trackSubscription(subscription: Subscription)
}
