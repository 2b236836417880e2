/*
 * Drives the profile step of registration, where the user enters a first name and then continues
 * or signs out. Dependencies are injected in onCreate through the host
 * RegistrationAccountActivity's component, which must happen before userStates is read. The
 * presenter is attached in onStart and detached in onStop. Between those calls, the name field's
 * text changes go to the presenter, which answers through the CreateProfileContract.View callbacks
 * here. Navigation casts the host activity to RegistrationNavigator, and analytics screen
 * parameters are set in onResume and removed in onPause.
 */
package com.brarelix.android.registration.account.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import com.brarelix.android.analytics.tracker.LocalyticsTracker
import com.brarelix.android.analytics.tracker.TeaTracker
import com.brarelix.android.core.UserStatesDelegate
import com.brarelix.android.core.activity.BaseActivity
import com.brarelix.android.registration.account.RegistrationAccountActivity
import com.brarelix.android.registration.account.navigation.RegistrationNavigator
import com.brarelix.android.registration.account.navigation.RegistrationScreen
import com.brarelix.android.registration.presentation.account.profile.CreateProfileContract
import com.brarelix.android.registration.presentation.account.profile.CreateProfilePresenter
import com.brarelix.android.registration.ui.input.CustomTextInputLayout
import com.brarelix.android.ui.util.WaitingDialog
import javax.inject.Inject
import registration.kotlin.registration.R

abstract class RegistrationCreateProfileFragment : Fragment(), CreateProfileContract.View {

  @Inject
  lateinit var presenter: CreateProfilePresenter

  @Inject
  lateinit var userStates: UserStatesDelegate

  override fun onCreate(savedInstance: Bundle?) {
    super.onCreate(savedInstance)
    // Keeps this fragment instance across configuration changes, so the injected presenter and
    // userStates stay with it.
    retainInstance = true
    // Must come before the next line because userStates is lateinit; if injection did not run,
    // reading it throws UninitializedPropertyAccessException.
    inject()
    // Stores progress value 2; onUserLogOut sets it back to 0.
    userStates.setRegistrationProgress(2)
  }

  override fun onResume() {
    super.onResume()
    TeaTracker.setGlobalParameter("screen_level_one", "Register")
    TeaTracker.setGlobalParameter("screen_level_two", "FirstNameYOB")
    TeaTracker.onResume(this)
    // Localytics is told about the resume only while the fragment has a host activity.
    activity?.let { LocalyticsTracker.onResume(it) }
  }

  override fun onPause() {
    // Removes the two parameters set in onResume so they do not carry over to whichever screen
    // comes next.
    TeaTracker.removeGlobalParameter("screen_level_one")
    TeaTracker.removeGlobalParameter("screen_level_two")
    super.onPause()
  }

  override fun onStart() {
    super.onStart()
    // Attaches the presenter before the subscription below, so validation results have a view to
    // report to.
    presenter.attachView(this)
    subscribeProfileValidation()
  }

  override fun onStop() {
    presenter.detachView()
    super.onStop()
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return inflater.inflate(R.layout.fragment_create_profile, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val createProfile = requireView().findViewById<AppCompatButton>(R.id.createProfileContinueButton)

    createProfile.setOnClickListener {
      val firstNameInput = requireView().findViewById<CustomTextInputLayout>(R.id.firstNameInput)
      // If the layout has no EditText, the safe call yields null and Kotlin's toString() turns it
      // into the text "null".
      val nameText = firstNameInput.inputLayout.editText?.text.toString()
      presenter.onCreateProfileClicked(nameText)
    }
    requireView().findViewById<TextView>(R.id.registrationSignOutButton).setOnClickListener {
      presenter.onSignOutClick()
    }
    subscribeProfileValidation()
  }

  /**
   * Throws ClassCastException if the host activity does not implement RegistrationNavigator.
   */
  override fun navigateToNextScreen() {
    (activity as RegistrationNavigator).showScreen(RegistrationScreen.CHOOSE_PLAN)
  }

  override fun showRegisterServerDownError() {
    val activity = activity
    // If the host is not a BaseActivity, no error is shown.
    if (activity is BaseActivity) {
      val message = userStates.getMessage("error_register_server_down")
      activity.showErrorWindow(message)
    }
  }

  override fun onFirstNameValidation(valid: Boolean) {
    val button = requireView().findViewById<AppCompatButton>(R.id.createProfileContinueButton)
    button.isEnabled = valid
  }

  override fun showWaitingDialog() {
    // The isShowing check keeps a second dialog from opening on top of the first.
    if (!WaitingDialog.isShowing()) WaitingDialog.show(context)
  }

  override fun hideWaitingDialog() {
    WaitingDialog.dismiss()
  }

  /**
   * Navigate on sign out flow
   */
  override fun onUserLogOut() {
    // Resets the stored progress before leaving for the ROADBLOCK screen.
    userStates.setRegistrationProgress(0)
    (activity as RegistrationNavigator).showScreen(RegistrationScreen.ROADBLOCK)
  }

  override fun showServerErrorMessage() {
    val activity = activity
    if (activity is BaseActivity) {
      // Uses the sign-in server-down message key, not the register key used in
      // showRegisterServerDownError.
      val message = userStates.getMessage("error_sign_in_server_down")
      activity.showErrorWindow(message)
    }
  }

  private fun subscribeProfileValidation() {
    val firstNameInput = requireView().findViewById<CustomTextInputLayout>(R.id.firstNameInput)
    // The presenter validates each text change and reports back through onFirstNameValidation,
    // which turns the continue button on or off.
    presenter.subscribeProfileValidation(firstNameInput.textChangeEvent)
  }

  private fun inject() {
    val activity = activity
    if (activity is RegistrationAccountActivity) {
      // If setupComponent returns null, nothing is injected.
      activity.setupComponent()?.inject(this)
    }
  }

}
