/*
 * Inflates the password field layout into the given parent and sets its hint, error mode, typeface
 * and colours. A text watcher shows the show/hide button only while the field holds text. Tapping
 * the button switches the field between masked and plain text, updates the button label, and moves
 * the cursor to the end. init must run before textInputLayout is read. It returns this so the
 * caller can store the result as a LayoutDelegate.
 */
package com.brarelix.android.registration.ui.input.delegate

import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brarelix.android.registration.ui.input.HintColorTextInputLayout
import com.google.android.material.textfield.TextInputEditText
import registration.kotlin.registration.R

/**
 * Delegate responsible for the input layout with an editText and show password view button
 */
class PasswordInputLayoutDelegate(
    private val parent: ViewGroup
) : LayoutDelegate {

    private val layoutResId = R.layout.layout_edit_text_show

    override lateinit var textInputLayout: HintColorTextInputLayout

    fun init(
        hint: String,
        typeface: Typeface?,
        textColor: Int,
        secondaryTextColor: Int,
        errorEnabled: Boolean
    ): PasswordInputLayoutDelegate {

        // With a non-null root, View.inflate attaches the layout to parent and returns parent, so
        // the findViewById calls search all of parent.
        val view = View.inflate(parent.context, layoutResId, parent)
        textInputLayout = view.findViewById(R.id.editTextShowLayout)

        val editText = view.findViewById<TextInputEditText>(R.id.editTextShow)
        val showPasswordButton = view.findViewById<TextView>(R.id.showButton)

        textInputLayout.hint = hint
        textInputLayout.isErrorEnabled = errorEnabled
        editText.typeface = typeface
        editText.setTextColor(textColor)
        /* Sync button visibility with text length change */
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Same rule as the clear delegate: an empty text hides the button, while a null
                // Editable leaves it visible.
                showPasswordButton.visibility = if (s?.length == 0) View.INVISIBLE else View.VISIBLE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        // The button uses the field's typeface but the secondary colour, so it stands apart from
        // the typed text.
        showPasswordButton.typeface = typeface
        showPasswordButton.setTextColor(secondaryTextColor)
        showPasswordButton.setOnClickListener {

            // The current transformation decides the toggle: a masked field is revealed, and any
            // other state is masked again. After either branch, the cursor is put at the end of
            // the text; requireNotNull throws if the EditText has no text.
            if (editText.transformationMethod is PasswordTransformationMethod) {
                showPassword(editText, showPasswordButton)
            }
            else {
                hidePassword(editText, showPasswordButton)
            }

            // Keep cursor index consistent
            editText.setSelection(requireNotNull(editText.text).length)
        }

        return this
    }

    private fun hidePassword(
        passwordEditText: TextInputEditText,
        showPasswordButton: TextView
    ) {
        // A new PasswordTransformationMethod masks the characters, and the button label switches
        // back to the show text.
        passwordEditText.transformationMethod = PasswordTransformationMethod()
        showPasswordButton.setText(R.string.show_password_button_text)
    }

    private fun showPassword(
        passwordEditText: TextInputEditText,
        showPasswordButton: TextView
    ) {
        // A null transformation draws the raw characters, and the button label switches to the
        // hide text.
        passwordEditText.transformationMethod = null
        showPasswordButton.setText(R.string.hide_password_button_text)
    }

}
