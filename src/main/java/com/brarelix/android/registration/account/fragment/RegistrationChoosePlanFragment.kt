/*
 * A registration screen that lists subscription plans, lets the user pick one and continue, and
 * talks to a presenter through ChoosePlanContract.View. onStart attaches the view and hands the
 * presenter the plan list from the subclass's getChoosePlanData. The presenter answers through
 * showSkuDetailsLoading, showSkuDetailsSuccess or showSkuDetailsError. Success builds the adapter,
 * whose item clicks go back to the presenter, while onPlanChosen enables Continue and shows the
 * agreement text. The fragment instance is retained, so a rebuilt view reuses the loaded adapter
 * and its selection.
 */
package com.brarelix.android.registration.account.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brarelix.android.analytics.tracker.LocalyticsTracker
import com.brarelix.android.analytics.tracker.TeaTracker
import com.brarelix.android.core.UserStatesDelegate
import com.brarelix.android.core.activity.BaseActivity
import com.brarelix.android.core.data.config.GooglePlay
import com.brarelix.android.core.extensions.makeGone
import com.brarelix.android.core.extensions.makeVisible
import com.brarelix.android.entitlements.models.BillingSubPlan
import com.brarelix.android.registration.account.RegistrationAccountActivity
import com.brarelix.android.registration.account.adapter.ChoosePlanAdapter
import com.brarelix.android.registration.account.adapter.decoration.ChoosePlanItemDecoration
import com.brarelix.android.registration.account.navigation.RegistrationNavigator
import com.brarelix.android.registration.account.navigation.RegistrationScreen
import com.brarelix.android.registration.presentation.account.plan.ChoosePlanContract
import com.brarelix.android.registration.presentation.account.plan.ChoosePlanPresenter
import com.brarelix.android.ui.util.WaitingDialog
import com.brarelix.android.ui.widget.CustomFontTextView
import javax.inject.Inject
import registration.kotlin.registration.R

abstract class RegistrationChoosePlanFragment : Fragment(), ChoosePlanContract.View {

    @Inject
    lateinit var presenter: ChoosePlanPresenter
    @Inject
    lateinit var userStates: UserStatesDelegate

    /**
     * Null until plans have loaded. Because the fragment is retained, it survives view recreation,
     * and while it is null each onStart requests plans again.
     */
    private var planAdapter: ChoosePlanAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A retained fragment is not recreated on configuration changes, so onCreate runs once.
        // The progress reset and the injection therefore happen once, and planAdapter outlives the
        // view.
        retainInstance = true
        // Must come before the next line, since userStates is lateinit and is only set by this
        // injection.
        inject()
        userStates.setRegistrationProgress(0)
    }

    override fun onResume() {
        super.onResume()
        TeaTracker.onResume(this)
        activity?.let {
            LocalyticsTracker.onResume(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_choose_plan, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On a rebuilt view, re-applies a selection made before, so Continue is enabled again and
        // the agreement text shows again.
        planAdapter?.selectedItem?.let { onPlanChosen(it) }
        requireView().findViewById<RecyclerView>(R.id.choosePlanList).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            // Null on the first creation, so the list starts empty until showSkuDetailsSuccess
            // sets an adapter.
            adapter = planAdapter
            addItemDecoration(ChoosePlanItemDecoration(resources.getDimension(R.dimen.choose_plan_item_margin_top).toInt()))
        }
        requireView().findViewById<AppCompatButton>(R.id.choosePlanContinueButton)
                .setOnClickListener { planAdapter?.selectedItem?.let { presenter.onContinueButtonClicked(it) } }
        requireView().findViewById<TextView>(R.id.registrationSignOutButton)
                .setOnClickListener { presenter.onSignOutClick() }
    }

    override fun onStart() {
        super.onStart()
        TeaTracker.setGlobalParameter("screen_level_one", "Store")
        TeaTracker.setGlobalParameter("screen_level_two", "ChooseYourPlan")
        presenter.attachView(this)
        // Plans are requested once the view is attached: a billing client that fails at once
        // answers before onStart, and its error would reach no view. Until they have loaded, each
        // start asks again.
        // A null plan list is passed on as an empty list.
        if (planAdapter == null) presenter.setChoosePlanData(getChoosePlanData() ?: emptyList())
    }

    override fun onStop() {
        TeaTracker.removeGlobalParameter("screen_level_one")
        TeaTracker.removeGlobalParameter("screen_level_two")
        // Detaching here means presenter results that arrive after the screen stops have no view
        // to update.
        presenter.detachView()
        super.onStop()
    }

    override fun navigateToNextScreen() {
        (activity as RegistrationNavigator).showScreen(RegistrationScreen.PLAN_CHOSEN)
    }

    override fun showGooglePlayServicesNotAvailableError() {
        (activity as? BaseActivity)?.showErrorWindow(userStates.getMessage("error_google_play_services"))

    }

    override fun showWaitingDialog() {
        // The check stops a second dialog from opening when one is already showing.
        if(!WaitingDialog.isShowing()) WaitingDialog.show(context)
    }

    override fun hideWaitingDialog() {
        WaitingDialog.dismiss()
    }

    override fun onUserLogOut() {
        // Clears progress the same way onCreate does, before sending the user back to the
        // roadblock screen.
        userStates.setRegistrationProgress(0)
        (activity as RegistrationNavigator).showScreen(RegistrationScreen.ROADBLOCK)
    }

    override fun showServerErrorMessage() {
        (activity as? BaseActivity)?.showErrorWindow(userStates.getMessage("error_sign_in_server_down"))
    }

    override fun onPlanChosen(purchaseItem: BillingSubPlan) {
        requireView().findViewById<AppCompatButton>(R.id.choosePlanContinueButton).isEnabled = true
        // The agreement text comes from the chosen plan's remote item, so it changes with each
        // selection.
        requireView().findViewById<CustomFontTextView>(R.id.purchaseAgreement).text = purchaseItem.remoteItem.agreement
        requireView().findViewById<CustomFontTextView>(R.id.purchaseAgreement).visibility = View.VISIBLE

    }

    private fun inject() {
        (activity as? RegistrationAccountActivity)?.setupComponent()?.inject(this)
    }

    /**
     * Subclasses supply the purchasable items; onStart turns a null result into an empty list.
     */
    abstract fun getChoosePlanData(): ArrayList<GooglePlay.PurchaseItem>?

    override fun showSkuDetailsLoading() {
        requireView().findViewById<View>(R.id.progressBar).makeVisible()
    }

    override fun showSkuDetailsSuccess(data: List<BillingSubPlan>) {
        requireView().findViewById<View>(R.id.progressBar).makeGone()
        // Each success replaces any earlier adapter and drops its selection. Clicks on an item go
        // to the presenter rather than straight to onPlanChosen.
        planAdapter = ChoosePlanAdapter(data) { presenter.onPlanChosen(it) }
        requireView().findViewById<RecyclerView>(R.id.choosePlanList)
                .adapter = planAdapter
    }

    override fun showSkuDetailsError() {
        requireView().findViewById<View>(R.id.progressBar).makeGone()
        // A failed plan load is reported with the same Google Play services message.
        showGooglePlayServicesNotAvailableError()
    }
}
