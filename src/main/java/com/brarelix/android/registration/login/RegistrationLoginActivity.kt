/*
 * Runs the sign-in screen: the email and password fields feed a presenter, which validates them as
 * they change and performs the sign-in. The presenter calls back into this activity to show
 * errors, the waiting dialog and the subscription prompt. Validation results enable the sign-in
 * button and control the email error, which is held back while the email field has focus. The
 * presenter is attached in onCreate and onStart and detached in onStop, and the validation
 * subscription is renewed with it. Subclasses supply the screens for going back from the task
 * root, password reset and the store.
 */
package com.brarelix.android.registration.login

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.brarelix.android.analytics.tracker.IterableTracker
import com.brarelix.android.analytics.tracker.LocalyticsTracker
import com.brarelix.android.analytics.tracker.TeaTracker
import com.brarelix.android.core.UserStatesDelegate
import com.brarelix.android.core.activity.BaseActivity
import com.brarelix.android.core.activity.ErrorDialog
import com.brarelix.android.core.activity.FragmentErrorDialog
import com.brarelix.android.registration.presentation.login.LoginContract
import com.brarelix.android.registration.presentation.login.LoginPresenter
import com.brarelix.android.registration.ui.input.CustomTextInputLayout
import com.brarelix.android.registration.validation.LoginDataValidationResult
import com.brarelix.android.ui.IconView
import com.brarelix.android.ui.util.WaitingDialog
import javax.inject.Inject
import registration.kotlin.registration.R

abstract class RegistrationLoginActivity : BaseActivity(), LoginContract.View {

    @Inject
    lateinit var presenter: LoginPresenter

    @Inject
    lateinit var userStates: UserStatesDelegate

    @Inject
    lateinit var iterableTracker: IterableTracker

    /**
     * Each getter looks the view up again on every access, so these work only after setContentView
     * in onCreate.
     */
    private val emailInput get() = findViewById<CustomTextInputLayout>(R.id.emailInput)
    private val passwordInput get() = findViewById<CustomTextInputLayout>(R.id.passwordInput)
    private val signInButton get() = findViewById<AppCompatButton>(R.id.signInButton)
    private val forgotPasswordButton get() = findViewById<TextView>(R.id.forgotPasswordButton)
    private val registrationNavigationButton get() = findViewById<IconView>(R.id.registrationNavigationButton)

    abstract fun moveToRoadBlock()

    abstract fun showForgotPasswordScreen(email: String)

    abstract fun openStore()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        signInButton.setOnClickListener {
            // If a layout has no edit text, the safe call gives null and toString turns it into
            // the text "null".
            presenter.signIn(emailInput.inputLayout.editText?.text.toString(),
                    passwordInput.inputLayout.editText?.text.toString())
        }

        forgotPasswordButton.setOnClickListener {
            showForgotPasswordScreen(emailInput.inputLayout.editText?.text.toString())
        }

        registrationNavigationButton.setOnClickListener{
            onBackPressed()
        }

        presenter.attachView(this)

        subscribeLoginValidation()
        populateUserEmail()
    }

    override fun onResume() {
        super.onResume()
        // The screen parameter is set on resume and removed on pause, so it is attached only to
        // events sent while this screen is in the foreground.
        TeaTracker.setGlobalParameter("screen_level_one", "Signin")
        TeaTracker.onResume(this)
        LocalyticsTracker.onResume(this)
    }

    override fun onPause() {
        TeaTracker.removeGlobalParameter("screen_level_one")
        super.onPause()
    }

    override fun onStart() {
        super.onStart()

        // This attaches the view again after onStop detached it, so a returning activity receives
        // presenter callbacks and fresh validation events.
        presenter.attachView(this)

        subscribeLoginValidation()
    }

    override fun onStop() {
        presenter.detachView()
        super.onStop()
    }

    override fun onBackPressed() {
        // When this activity is the only one in its task, the subclass's road block screen is
        // shown instead of finishing the task.
        if (isTaskRoot) {
            moveToRoadBlock()
        } else {
            super.onBackPressed()
        }
    }
                                                                                                   
    override fun showServerError() {
        showErrorWindow(userStates.getMessage("error_normal_server"))
    }

    override fun showServerDownError() {
        showErrorWindow(userStates.getMessage("error_sign_in_server_down"))
    }

    override fun showInvalidCredentialsError() {
        showErrorWindow(userStates.getMessage("error_invalid_credentials"))
    }

    override fun showWaitingDialog() {
        // The check keeps a second dialog from being shown if the presenter asks again while one
        // is already open.
        if (!WaitingDialog.isShowing()) {
            WaitingDialog.show(this)
        }
    }

    override fun hideWaitingDialog() {
        WaitingDialog.dismiss()
    }

    override fun showInvalidSubscriptionMessage() {
        val message = userStates.getMessage("error_invalid_subscription")

        // The message needs at least two button labels. Index 0 is the positive button, which
        // opens the store, and index 1 only closes the dialog.
        ErrorDialog.show(this, message.title, message.message, message.button[0], message.button[1], object : FragmentErrorDialog.ErrorDialogCallback() {
            override fun onPositiveClick() {
                openStore()
            }
            override fun onNegativeClick() {} })
    }

    override fun onLoginValidationResult(result: LoginDataValidationResult) {
        // The button follows the whole result, while the email error below depends only on the
        // email part.
        signInButton.isEnabled = result.isValid
        if (result.isEmailValid) {
            clearErrorMessage()
        }
        setErrorMessageOnFocus(result.isEmailValid)
    }

    private fun subscribeLoginValidation() {
        presenter.subscribeLoginValidation(emailInput.textChangeEvent, passwordInput.textChangeEvent)
    }

    // While the email field is focused, the error is deferred until focus leaves it
    private fun setErrorMessageOnFocus(isValid: Boolean) {
        // For example, an invalid "ab" typed while the field is focused shows its error only once
        // the user moves to the password field.
        if (emailInput.inputLayout.editText?.hasFocus() == true) {
            setErrorMessageOnFocusLost(isValid)
        } else {
            setErrorMessage(isValid)
        }
    }

    private fun setErrorMessageOnFocusLost(isValid: Boolean) {
        // This replaces any earlier focus listener, so the latest result is the one applied when
        // focus leaves the field. The listener stays in place and runs again on every later loss
        // of focus.
        emailInput.inputLayout.editText?.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                setErrorMessage(isValid)
            }
        }
    }

    private fun setErrorMessage(isValid: Boolean) {
        // An empty field never shows the error, even when invalid, so an untouched form is not
        // flagged.
        if (!isValid && emailInput.inputLayout.editText?.text?.isNotEmpty() == true) {
            fillErrorMessage()
        } else {
            clearErrorMessage()
        }
    }

    private fun fillErrorMessage() {
        emailInput.inputLayout.error = userStates.getMessage("error_email").message
        emailInput.inputLayout.setInputErrorState(true)
    }

    private fun clearErrorMessage() {
        emailInput.inputLayout.error = null
        emailInput.inputLayout.setInputErrorState(false)
    }

    private fun populateUserEmail(){
        // The extra is optional. Without it, the email field keeps whatever it already holds.
        val userEmail = intent.getStringExtra(USER_EMAIL_KEY)
        userEmail?.let{
            emailInput.inputLayout.editText?.setText(it)
        }
    }

    companion object {
        const val USER_EMAIL_KEY = "user_email"
    }
}
