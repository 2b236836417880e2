/*
 * Inflates the clear-button field layout into the given parent and sets its hint, error mode,
 * typeface and text colour. A text watcher shows the clear button only while the field holds text,
 * and tapping the button empties the field. init must run before textInputLayout is read. It
 * returns this so the caller can store the result as a LayoutDelegate.
 */
package com.brarelix.android.registration.ui.input.delegate

import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import com.brarelix.android.core.extensions.EMPTY
import com.brarelix.android.registration.ui.input.HintColorTextInputLayout
import com.google.android.material.textfield.TextInputEditText
import registration.kotlin.registration.R

/**
 * Delegate responsible for the input layout with an editText and clear view button
 */
class ClearTextInputLayoutDelegate(
    private val parent: ViewGroup
) : LayoutDelegate {

    /**
     * Set by init; reading it before init throws UninitializedPropertyAccessException.
     */
    override lateinit var textInputLayout: HintColorTextInputLayout
    private val layoutResId = R.layout.layout_edit_text_clear

    fun init(
        hint: String,
        typeface: Typeface?,
        textColor: Int,
        errorEnabled: Boolean
    ): ClearTextInputLayoutDelegate {

        // With a non-null root, View.inflate attaches the layout to parent and returns parent
        // itself, so the lookups below search the whole of parent.
        val view = View.inflate(parent.context, layoutResId, parent)
        textInputLayout = view.findViewById(R.id.editTextClearLayout)

        val editText = view.findViewById<TextInputEditText>(R.id.editTextClear)
        val clearButton = view.findViewById<AppCompatImageButton>(R.id.clearButton)

        textInputLayout.hint = hint
        textInputLayout.isErrorEnabled = errorEnabled
        editText.typeface = typeface
        editText.setTextColor(textColor)

        /* Sync button visibility with text length change */
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // An empty Editable hides the button; a null one gives a null length, which is not
                // 0, so the button becomes visible. Before the first edit, the button keeps the
                // visibility set in the layout.
                clearButton.visibility = if (s?.length == 0) View.INVISIBLE else View.VISIBLE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        clearButton.setOnClickListener {
            // Emptying the field also fires afterTextChanged with length 0, which hides the button
            // as well.
            editText.setText(String.EMPTY)
            clearButton.visibility = View.INVISIBLE
        }

        return this
    }

}
