/*
 * Customises the shared account-creation screen by adding a disclaimer footer, turning parts of
 * two text lines into tappable colored links, and reacting to a successful login. onViewCreated
 * builds the footer and both span strings, then reports a Register screen view. Each link string
 * is made by formatting a resource template with its link words. The code then finds where those
 * words landed and lays the inherited click span and a color span over that range. trackLogin is
 * the base class's login hook and updates the app's user state and trackers.
 */
package com.brarelix.svod.historyvault.activity.registration.fragment

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.brarelix.android.analytics.model.UTag
import com.brarelix.android.analytics.tracker.LocalyticsTracker
import com.brarelix.android.core.data.entitlements.account.AccountOperations
import com.brarelix.android.core.log.Log
import com.brarelix.android.registration.account.fragment.RegistrationCreateAccountFragment
import com.brarelix.svod.historyvault.R
import com.brarelix.svod.historyvault.UserStates
import com.brarelix.svod.historyvault.view.DetailsFooterView

private const val SCREEN_NAME = "Register"

class CreateAccountFragment : RegistrationCreateAccountFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFooterView(view)

        view.findViewById<TextView>(R.id.privacyPolicyDescription).apply {
            // BufferType.SPANNABLE keeps the spans, and LinkMovementMethod routes taps on them to
            // their click handlers. A highlight color of 0 is transparent, so no box flashes on
            // tap.
            setText(getPrivacyPolicyDescription(), TextView.BufferType.SPANNABLE)
            isClickable = true
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = 0
        }

        view.findViewById<TextView>(R.id.accountAlreadyExistsPrompt).apply {
            setText(getAccountAlreadyExistsPrompt(), TextView.BufferType.SPANNABLE)
            isClickable = true
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = 0
        }

        LocalyticsTracker.tagEvent("Screen View", UTag(LocalyticsTracker.getGlobalData(), LocalyticsTracker.getScreenViewParams(SCREEN_NAME, null)))
    }

    override fun trackLogin(data: AccountOperations, email: String) {
        // signIn runs first so that the isSignedIn log and the push check below read the state
        // left by this login.
        UserStates.signIn(email, "", data.results)

        Log.d("Signed In: " + UserStates.isSignedIn())

        iterableTracker.setEmail(email)
        // The push listener is registered only for subscribed users; for anyone else nothing is
        // set up here.
        if (UserStates.isPushNotificationsSubscribed()) {
            LocalyticsTracker.setPushNotificationsListener(R.drawable.notification_icon)
        }
    }

    private fun getPrivacyPolicyDescription(): SpannableString {
        // Null when the fragment has no context; the links then stay clickable but keep the
        // default text color.
        val colorGreen = context?.let { ContextCompat.getColor(it, R.color.dark_turquoise) }

        val privacyTextClickable = resources.getString(R.string.create_account_privacy_policy)
        val termsOfUseClickable = resources.getString(R.string.create_account_terms_of_use)
        val privacyTextDescriptionText = resources.getString(R.string.create_account_privacy_text)
        val parseText = String.format(privacyTextDescriptionText, privacyTextClickable, termsOfUseClickable)

        // indexOf takes the first match, so the template must not contain the link words before
        // the placeholder. A missing match returns -1 and setSpan rejects that start.
        val privacyPolicyClickable = parseText.indexOf(privacyTextClickable)
        val privacyPolicyClickableEnd = privacyPolicyClickable + privacyTextClickable.length
        val termsOfUseClickableStart = parseText.indexOf(termsOfUseClickable)
        val termsOfUseClickableEnd = termsOfUseClickableStart + termsOfUseClickable.length

        return SpannableString(parseText).apply {
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the link.
            setSpan(onPrivacyPolicyClick, privacyPolicyClickable, privacyPolicyClickableEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(onTermsClickClick, termsOfUseClickableStart, termsOfUseClickableEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            colorGreen?.let{
                setSpan(ForegroundColorSpan(it), privacyPolicyClickable, privacyPolicyClickableEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(ForegroundColorSpan(it), termsOfUseClickableStart, termsOfUseClickableEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    private fun  getAccountAlreadyExistsPrompt() : SpannableString {
        val colorGreen = context?.let { ContextCompat.getColor(it, R.color.dark_turquoise) }

        val signInClickable = resources.getString(R.string.action_sign_in)
        val accountExistsDescriptionText = resources.getString(R.string.create_account_exists_message)
        val parseText = String.format(accountExistsDescriptionText, signInClickable)

        // E.g. template "Already have an account? %s" with "Sign In" gives start 25 and end 32,
        // covering exactly those seven characters.
        val signInClickableStart = parseText.indexOf(signInClickable)
        val signInClickableEnd = signInClickableStart + signInClickable.length

        return SpannableString(parseText).apply {
            setSpan(onSignInClick, signInClickableStart, signInClickableEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            colorGreen?.let{
                setSpan(ForegroundColorSpan(it), signInClickableStart, signInClickableEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    private fun setFooterView(view: View) {
        // Adds a new footer to the freshly inflated container on each onViewCreated call, using
        // the config message keyed text_disclaimer.
        val detailsFooterView = DetailsFooterView(context)
        detailsFooterView.setFooterString(UserStates.getMessage("text_disclaimer").message)
        view.findViewById<FrameLayout>(R.id.createAccountFooter).addView(detailsFooterView)
    }

    companion object {
        const val TAG: String = "CreateAccountFragment"
    }
}
