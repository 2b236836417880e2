/*
 * Runs the account-creation step of registration. It inflates the email, password and
 * privacy-policy form and hands their change streams to the injected presenter. It then shows the
 * validation results that the presenter sends back through the CreateAccountContract.View
 * callbacks. The presenter is attached in onStart and detached in onStop, and the view callbacks
 * and button handlers that reach the presenter depend on that window. An email or password error
 * is applied at once when its field is unfocused, or deferred to a focus-change listener while the
 * field has focus. Navigation goes through the host activity, and analytics screen parameters are
 * set in onResume and removed in onPause.
 */
package com.brarelix.android.registration.account.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.fragment.app.Fragment
import com.brarelix.android.analytics.tracker.IterableTracker
import com.brarelix.android.analytics.tracker.LocalyticsTracker
import com.brarelix.android.analytics.tracker.TeaTracker
import com.brarelix.android.core.UserStatesDelegate
import com.brarelix.android.core.activity.BaseActivity
import com.brarelix.android.registration.account.RegistrationAccountActivity
import com.brarelix.android.registration.account.navigation.RegistrationNavigator
import com.brarelix.android.registration.account.navigation.RegistrationScreen
import com.brarelix.android.registration.presentation.account.create.CreateAccountContract
import com.brarelix.android.registration.presentation.account.create.CreateAccountPresenter
import com.brarelix.android.registration.ui.input.CustomTextInputLayout
import com.brarelix.android.registration.validation.AccountDataValidationResult
import com.brarelix.android.ui.IconView
import com.brarelix.android.ui.util.WaitingDialog
import javax.inject.Inject
import registration.kotlin.registration.R

/**
 * Expects a host activity that implements RegistrationNavigator, since several handlers cast to it
 * without a check; injection only happens when the host is a RegistrationAccountActivity.
 */
abstract class RegistrationCreateAccountFragment : Fragment(), CreateAccountContract.View {

    @Inject
    lateinit var userStates: UserStatesDelegate

    @Inject
    lateinit var presenter: CreateAccountPresenter

    @Inject
    lateinit var iterableTracker: IterableTracker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance across configuration changes, so the injected fields and presenter
        // outlive activity recreation and onCreate does not run again for the retained instance.
        retainInstance = true
        // Injection must come first: userStates is lateinit, so the next line throws if nothing
        // was injected.
        inject()
        // Marks the flow at registration step 1; showLoginScreen resets it to 0 when the user
        // leaves for sign-in.
        userStates.setRegistrationProgress(1)
    }

    override fun onResume() {
        super.onResume()
        // Sets the global screen names before TeaTracker.onResume, so that call already sees
        // Register and Username.
        TeaTracker.setGlobalParameter("screen_level_one", "Register")
        TeaTracker.setGlobalParameter("screen_level_two", "Username")
        TeaTracker.onResume(this)
        activity?.let { LocalyticsTracker.onResume(it) }
    }

    override fun onPause() {
        // Removes the keys set in onResume before the superclass pause, so later screens do not
        // inherit them.
        TeaTracker.removeGlobalParameter("screen_level_one")
        TeaTracker.removeGlobalParameter("screen_level_two")
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        // Attaches before subscribing; this runs after the view exists, so requireView works, and
        // each restart re-attaches and re-subscribes after onStop detached.
        presenter.attachView(this)
        subscribeAccountValidation()
    }

    override fun onStop() {
        presenter.detachView()
        super.onStop()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_create_account, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<IconView>(R.id.registrationNavigationButton).setOnClickListener {
            (activity as RegistrationNavigator).showScreen(RegistrationScreen.ROADBLOCK)
        }
        requireView().findViewById<AppCompatButton>(R.id.continueButton).setOnClickListener {
            // Reads both fields at click time and passes the raw text to the presenter without
            // checking it here.
            val email = requireView().findViewById<CustomTextInputLayout>(R.id.emailInput).inputLayout.editText?.text.toString()
            val password = requireView().findViewById<CustomTextInputLayout>(R.id.passwordInput).inputLayout.editText?.text.toString()
            presenter.onContinueButtonClicked(email, password)
        }
        requireView().findViewById<TextView>(R.id.registrationSignInButton).setOnClickListener {
            presenter.onSignInClick()
        }
    }

    override fun showWaitingDialog() {
        WaitingDialog.show(context)
    }

    override fun hideWaitingDialog() {
        WaitingDialog.dismiss()
    }

    /**
     * Because of as?, the error is not shown when the host is not a BaseActivity; the message is
     * looked up in userStates by key.
     */
    override fun showRegisterServerDownError() {
        (activity as? BaseActivity)?.showErrorWindow(userStates.getMessage("error_register_server_down"))
    }

    override fun showLoginScreen() {
        // Resets the step counter set in onCreate, then hands the email currently typed to
        // showLogin.
        userStates.setRegistrationProgress(0)
        val navigator = activity as RegistrationNavigator
        navigator.showLogin(requireView().findViewById<CustomTextInputLayout>(R.id.emailInput).inputLayout.editText?.text.toString())
    }

    private fun subscribeAccountValidation() {
        // Passes the text-change streams of both inputs and the checkbox view itself; the results
        // come back through onAccountValidationResult.
        val emailObservable = requireView().findViewById<CustomTextInputLayout>(R.id.emailInput).textChangeEvent
        val passwordObservable = requireView().findViewById<CustomTextInputLayout>(R.id.passwordInput).textChangeEvent
        val privacyPolicyObservable = requireView().findViewById<AppCompatCheckBox>(R.id.privacyPolicyCheckbox)
        presenter.subscribeAccountValidation(emailObservable, passwordObservable, privacyPolicyObservable)
    }

    override fun onAccountValidationResult(result: AccountDataValidationResult) {
        // The continue button is enabled only for a fully valid result, while the field errors
        // below also depend on focus and emptiness.
        requireView().findViewById<AppCompatButton>(R.id.continueButton).isEnabled = result.isValid
        setEmailInputErrorMessage(result)
        setPasswordInputErrorMessage(result)
    }

    /**
     * Navigates to the Create Profile Screen
     */
    override fun navigateToNextScreen() {
        (activity as RegistrationNavigator).showScreen(RegistrationScreen.CREATE_PROFILE)
    }

    private fun setPasswordInputErrorMessage(validationResult: AccountDataValidationResult) {
        // A valid password clears the error at once, even while focused; an invalid one is only
        // flagged through the branches below.
        if (validationResult.isPasswordValid) {
            setPasswordError(false)
        }
        val passwordEditText = requireView().findViewById<CustomTextInputLayout>(R.id.passwordInput).inputLayout.editText
        // While the field has focus, the result is captured in a focus listener and applied on
        // blur. Each new result replaces that listener, so the latest one wins. For example, an
        // invalid password shows nothing until focus moves away.
        if (passwordEditText?.hasFocus() == true) {
            setPasswordErrorOnFocusLost(validationResult)
        } else {
            setPasswordError(!validationResult.isPasswordValid)
        }
    }

    private fun setPasswordErrorOnFocusLost(validationResult: AccountDataValidationResult) {
        val passwordEditText = requireView().findViewById<CustomTextInputLayout>(R.id.passwordInput).inputLayout.editText
        // Replaces any earlier listener on this field; the closure keeps this particular result.
        passwordEditText?.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                setPasswordError(!validationResult.isPasswordValid)
            }
        }
    }

    private fun setPasswordError(enable: Boolean) {
        val passwordEditText = requireView().findViewById<CustomTextInputLayout>(R.id.passwordInput).inputLayout.editText
        // An empty field never shows an error: with enable true but no text, the else branch
        // clears the error and restores the info line. The error reuses the info string, so the
        // hint moves into the error slot instead of appearing twice.
        if (enable && !passwordEditText?.text.isNullOrEmpty()) {
            requireView().findViewById<CustomTextInputLayout>(R.id.passwordInput).inputLayout.isErrorEnabled = true
            requireView().findViewById<TextView>(R.id.passwordInputInfo).visibility = View.GONE
            requireView().findViewById<CustomTextInputLayout>(R.id.passwordInput).inputLayout.error = getString(R.string.create_account_password_info)
            requireView().findViewById<CustomTextInputLayout>(R.id.passwordInput).inputLayout.setInputErrorState(true)
        } else {
            requireView().findViewById<CustomTextInputLayout>(R.id.passwordInput).inputLayout.isErrorEnabled = false
            requireView().findViewById<TextView>(R.id.passwordInputInfo).visibility = View.VISIBLE
            requireView().findViewById<CustomTextInputLayout>(R.id.passwordInput).inputLayout.error = null
            requireView().findViewById<CustomTextInputLayout>(R.id.passwordInput).inputLayout.setInputErrorState(false)
        }
    }

    private fun setEmailInputErrorMessage(validationResult: AccountDataValidationResult) {
        // A valid and available email hides the already-exists prompt at once; an invalid email
        // hides it too. A valid but taken email leaves the prompt as it was until setErrorMessage
        // runs.
        if (validationResult.emailValidation.isEmailValid) {
            clearEmailErrorMessage()
            if (validationResult.emailValidation.isEmailAvailable) {
                requireView().findViewById<TextView>(R.id.accountAlreadyExistsPrompt).visibility = View.GONE
            }
        } else {
            requireView().findViewById<TextView>(R.id.accountAlreadyExistsPrompt).visibility = View.GONE
        }
        val emailEditText = requireView().findViewById<CustomTextInputLayout>(R.id.emailInput).inputLayout.editText
        // This uses the same deferral as the password, but an unfocused field also drops any
        // pending listener, so an older result cannot overwrite the one applied now.
        if (emailEditText?.hasFocus() == true) {
            setErrorMessageOnFocusLost(validationResult)
        } else {
            emailEditText?.onFocusChangeListener = null
            setErrorMessage(validationResult)
        }
    }

    private fun setErrorMessage(validationResult: AccountDataValidationResult) {
        setEmailErrorMessage(validationResult)
        // Shows the prompt only for a well-formed but unavailable email. For example, isEmailValid
        // true and isEmailAvailable false gives no field error but a visible prompt.
        if (validationResult.emailValidation.isEmailValid && !validationResult.emailValidation.isEmailAvailable) {
            requireView().findViewById<TextView>(R.id.accountAlreadyExistsPrompt).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.accountAlreadyExistsPrompt).visibility = View.GONE
        }
    }

    private fun setErrorMessageOnFocusLost(validationResult: AccountDataValidationResult) {
        val emailEditText = requireView().findViewById<CustomTextInputLayout>(R.id.emailInput).inputLayout.editText
        emailEditText?.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                setErrorMessage(validationResult)
            }
        }
    }

    private fun setEmailErrorMessage(validationResult: AccountDataValidationResult) {
        val emailEditText = requireView().findViewById<CustomTextInputLayout>(R.id.emailInput).inputLayout.editText
        // An empty field is treated like a valid one, so clearing the email never leaves an error
        // behind.
        if (validationResult.emailValidation.isEmailValid || emailEditText?.text.isNullOrEmpty()) {
            clearEmailErrorMessage()
        } else {
            fillEmailErrorMessage()
        }
    }

    private fun fillEmailErrorMessage() {
        // The error text comes from userStates by key rather than from string resources.
        requireView().findViewById<CustomTextInputLayout>(R.id.emailInput).inputLayout.error = userStates.getMessage("error_email").message
        requireView().findViewById<CustomTextInputLayout>(R.id.emailInput).inputLayout.setInputErrorState(true)
    }

    private fun clearEmailErrorMessage() {
        requireView().findViewById<CustomTextInputLayout>(R.id.emailInput).inputLayout.error = null
        requireView().findViewById<CustomTextInputLayout>(R.id.emailInput).inputLayout.setInputErrorState(false)
    }

    private fun inject() {
        // With any other host the component is null and the lateinit fields stay unset.
        val component = (activity as? RegistrationAccountActivity)?.setupComponent()
        component?.inject(this)
    }

    /**
     * Opens the privacy policy URL from userStates.config with ACTION_VIEW. The superclass styling
     * keeps the link colour, and the override then removes the underline.
     */
    val onPrivacyPolicyClick: ClickableSpan = object : ClickableSpan() {
        override fun onClick(textView: View) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(userStates.config.privacyPolicyUrl))
            startActivity(intent)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }

    /**
     * Same as the privacy span, but it opens the terms and conditions URL.
     */
    val onTermsClickClick: ClickableSpan = object : ClickableSpan() {
        override fun onClick(textView: View) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(userStates.config.termsAndConditionsUrl))
            startActivity(intent)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }

    /**
     * Routes to the same presenter call as the sign-in button, so a sign-in link inside text
     * behaves identically.
     */
    val onSignInClick: ClickableSpan = object : ClickableSpan() {
        override fun onClick(textView: View) {
            presenter.onSignInClick()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }
}
