/*
 * Asks for a password-reset email. The email field can be prefilled from the USER_EMAIL_KEY intent
 * extra. Text changes go to the presenter, which calls onEmailValidationResult to turn the send
 * button on or off and to manage the field's error text. The send button passes the typed email to
 * the presenter, whose outcome arrives through the show… callbacks as dialogs. Error text is
 * cleared at once when input is valid, but an invalid field shows its error only while it is
 * unfocused or once it loses focus, and an empty field never shows one.
 */
package com.brarelix.android.registration.login

import android.os.Bundle
import androidx.appcompat.widget.AppCompatButton
import com.brarelix.android.analytics.tracker.LocalyticsTracker
import com.brarelix.android.analytics.tracker.TeaTracker
import com.brarelix.android.core.UserStatesDelegate
import com.brarelix.android.core.activity.BaseActivity
import com.brarelix.android.core.activity.ErrorDialog
import com.brarelix.android.core.activity.FragmentErrorDialog
import com.brarelix.android.registration.presentation.forgot.ForgotPasswordContract
import com.brarelix.android.registration.presentation.forgot.ForgotPasswordPresenter
import com.brarelix.android.registration.ui.input.CustomTextInputLayout
import com.brarelix.android.ui.IconView
import javax.inject.Inject
import registration.kotlin.registration.R

abstract class RegistrationForgotPasswordActivity : BaseActivity(), ForgotPasswordContract.View {

  @Inject
  lateinit var presenter: ForgotPasswordPresenter

  @Inject
  lateinit var userStates: UserStatesDelegate

  override fun onCreate(savedInstance: Bundle?) {
    super.onCreate(savedInstance)

    setContentView(R.layout.activity_forgot_password)
    // The navigation button just closes this screen.
    findViewById<IconView>(R.id.registrationNavigationButton).setOnClickListener {
      finish()
    }
    findViewById<AppCompatButton>(R.id.sendEmailButton).setOnClickListener {
      val emailInput = findViewById<CustomTextInputLayout>(R.id.emailInput)
      val email = emailInput.inputLayout.editText?.text.toString()
      presenter.onSendEmailClicked(email)
    }

    // The presenter is attached here and again in onStart, and detached in onStop.
    presenter.attachView(this)
    subscribeLoginValidation()
    // Runs after the presenter is attached and the validation subscription is set up.
    populateUserEmail()
  }

  override fun onResume() {
    super.onResume()
    TeaTracker.setGlobalParameter("screen_level_one", javaClass.simpleName)
    TeaTracker.onResume(this)
    LocalyticsTracker.onResume(this)
  }

  override fun onPause() {
    // Sets the parameter to an empty string instead of removing it.
    TeaTracker.setGlobalParameter("screen_level_one", "")
    super.onPause()
  }

  override fun onStart() {
    super.onStart()
    presenter.attachView(this)
    subscribeLoginValidation()
  }

  override fun onStop() {
    presenter.detachView()
    super.onStop()
  }

  override fun onEmailValidationResult(isValid: Boolean) {
    findViewById<AppCompatButton>(R.id.sendEmailButton).isEnabled = isValid
    // A valid result clears the error at once, and setErrorMessageOnFocus then also clears it, now
    // or on focus loss; an invalid result can only add the error through that path.
    if (isValid) clearErrorMessage()
    setErrorMessageOnFocus(isValid)
  }

  override fun showPasswordResetSuccessMessage() {
    val message = userStates.getMessage("forgot_password_success")
    // The first entry of message.button is the only button label passed; pressing it closes this
    // activity.
    ErrorDialog.show(this, message.title, message.message, message.button[0], null, object : FragmentErrorDialog.ErrorDialogCallback() {
      override fun onPositiveClick() {
        finish()
      }

      override fun onNegativeClick() {
      }
    })
  }

  override fun showEmailDoesntExistMessage() {
    val message = userStates.getMessage("error_invalid_email")
    ErrorDialog.show(this, message.title, message.message, message.button[0], null, object : FragmentErrorDialog.ErrorDialogCallback() {
      override fun onPositiveClick() {}
      override fun onNegativeClick() {}
    })
  }

  override fun showPasswordResetError() {
    showErrorWindow(userStates.getMessage("error_normal_server"))
  }

  private fun subscribeLoginValidation() {
    val emailInput = findViewById<CustomTextInputLayout>(R.id.emailInput)
    presenter.subscribeLoginValidation(emailInput.textChangeEvent)
  }

  private fun setErrorMessageOnFocus(isEnabled: Boolean) {
    val emailInput = findViewById<CustomTextInputLayout>(R.id.emailInput)
    // Example: while the user types "ab" in the focused field, the result is invalid, so the error
    // waits until focus leaves the field; if the field is not focused, the error is set right
    // away.
    if (emailInput.inputLayout.editText?.hasFocus() == true) {
      setErrorMessageOnFocusLost(isEnabled)
    } else {
      setErrorMessage(isEnabled)
    }
  }

  private fun setErrorMessageOnFocusLost(isEnabled: Boolean) {
    val emailInput = findViewById<CustomTextInputLayout>(R.id.emailInput)
    // Each call replaces the earlier listener, so the latest validation result is the one applied
    // on focus loss. The listener stays installed after it fires.
    emailInput.inputLayout.editText?.setOnFocusChangeListener { v, hasFocus ->
      if (!hasFocus) setErrorMessage(isEnabled)
    }
  }

  private fun setErrorMessage(isEnabled: Boolean) {
    val emailInput = findViewById<CustomTextInputLayout>(R.id.emailInput)

    // Example: the result is invalid but the field is empty, so the error is cleared rather than
    // shown.
    if (isEnabled || emailInput.inputLayout.editText?.text.isNullOrEmpty()) {
      clearErrorMessage()
    } else {
      fillErrorMessage()
    }
  }

  private fun fillErrorMessage() {
    val emailInput = findViewById<CustomTextInputLayout>(R.id.emailInput)

    // The error text comes from the "error_email" message in userStates.
    emailInput.inputLayout.setError(userStates.getMessage("error_email").message)
    emailInput.inputLayout.setInputErrorState(true)
  }

  private fun clearErrorMessage() {
    val emailInput = findViewById<CustomTextInputLayout>(R.id.emailInput)

    emailInput.inputLayout.error = null
    emailInput.inputLayout.setInputErrorState(false)
  }

  private fun populateUserEmail() {
    // Without the extra, the field is left as it is.
    intent.getStringExtra(USER_EMAIL_KEY)?.let { email ->
      findViewById<CustomTextInputLayout>(R.id.emailInput).inputLayout.editText?.setText(email)
    }
  }

  companion object {
    /**
     * Intent extra key that a caller sets to prefill the email field.
     */
    const val USER_EMAIL_KEY = "user_email"
  }

}
