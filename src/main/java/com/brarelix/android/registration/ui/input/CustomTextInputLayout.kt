/*
 * Compound input field that reads its styled attributes once, during construction, and builds one
 * of two inner fields by delegating to a LayoutDelegate chosen by the button_type attribute. The
 * chosen delegate inflates its layout into this view and returns the HintColorTextInputLayout it
 * found. The remaining attributes are then applied to that layout, and it is reset to the
 * non-error state. Its EditText gets a focus listener that hides the keyboard on focus loss. The
 * two getters read the delegate, so they only work once construction has finished, and
 * textChangeEvent is null when the inner layout has no EditText.
 */
package com.brarelix.android.registration.ui.input

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.brarelix.android.core.extensions.EMPTY
import com.brarelix.android.core.extensions.hideSoftInputKeyboard
import com.brarelix.android.registration.ui.input.delegate.ClearTextInputLayoutDelegate
import com.brarelix.android.registration.ui.input.delegate.LayoutDelegate
import com.brarelix.android.registration.ui.input.delegate.PasswordInputLayoutDelegate
import com.jakewharton.rxbinding2.InitialValueObservable
import com.jakewharton.rxbinding2.widget.RxTextView
import registration.kotlin.registration.R

/**
 * Values of the button_type attribute; CLEAR_BUTTON is also the default when the attribute is
 * absent.
 */
private const val CLEAR_BUTTON = 0
private const val SHOW_BUTTON = 1

/**
 * Class to create the two types of [ConstraintLayout] - regular input and password
 */
class CustomTextInputLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned only inside attachAttributes, so it exists once the init block has run.
     */
    private lateinit var layoutDelegate: LayoutDelegate

    init {
        attachAttributes(attrs, defStyleAttr)
    }

    private fun attachAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val array =
                context.obtainStyledAttributes(attrs, R.styleable.CustomTextInputLayout, defStyleAttr, 0)

        // An absent hint becomes an empty string, because both delegates take a non-null hint.
        val hint = array.getString(R.styleable.CustomTextInputLayout_android_hint) ?: String.EMPTY
        val fontResId: Int
        // Typeface.DEFAULT stays in place when no font can be loaded.
        var font: Typeface? = Typeface.DEFAULT
        try {
            // Without fontFamily the id is 0; if getFont throws NotFoundException, the exception
            // is only logged and font keeps its default.
            fontResId = array.getResourceId(R.styleable.CustomTextInputLayout_android_fontFamily, 0)
            font = ResourcesCompat.getFont(context, fontResId)
        } catch (e: Resources.NotFoundException) {
            Log.e("CustomTextInputLayout", e.message ?: "")
        }

        // Both colours fall back to white; secondaryTextColor is used only by the password
        // delegate for its button.
        val textColor =
                array.getColor(R.styleable.CustomTextInputLayout_android_textColor, Color.WHITE)
        val secondaryTextColor =
                array.getColor(R.styleable.CustomTextInputLayout_secondaryTextColor, Color.WHITE)
        // Both appearances fall back to TextAppearance_AppCompat when the attributes are absent.
        val errorAppearance = array.getResourceId(
                R.styleable.CustomTextInputLayout_errorTextAppearance,
                R.style.TextAppearance_AppCompat
        )
        val hintAppearance = array.getResourceId(
                R.styleable.CustomTextInputLayout_hintTextAppearance,
                R.style.TextAppearance_AppCompat
        )
        val errorEnabled =
                array.getBoolean(R.styleable.CustomTextInputLayout_error_enabled, false)

        val buttonType = array.getInt(R.styleable.CustomTextInputLayout_button_type, CLEAR_BUTTON)

        // Only 0 and 1 assign layoutDelegate, so the reads below need button_type to be one of
        // them.
        when (buttonType) {
            CLEAR_BUTTON -> {
                layoutDelegate = ClearTextInputLayoutDelegate(this)
                    .init(hint, font, textColor, errorEnabled)
            }
            SHOW_BUTTON -> {
                layoutDelegate = PasswordInputLayoutDelegate(this)
                    .init(hint, font, textColor, secondaryTextColor, errorEnabled)
            }
        }

        // These calls must come after the delegate's init, because textInputLayout exists only
        // once the delegate has inflated it.
        layoutDelegate.textInputLayout.setErrorTextAppearance(errorAppearance)
        layoutDelegate.textInputLayout.setHintTextAppearance(hintAppearance)
        // HintColorTextInputLayout starts in the error state, so this clears that flag before the
        // field is shown.
        layoutDelegate.textInputLayout.setInputErrorState(false)

        /* This hides the keyboard programmatically when a user moves focus away */
        layoutDelegate.textInputLayout.editText?.onFocusChangeListener =
                View.OnFocusChangeListener { _, hasFocus ->
                    if (!hasFocus) {
                        hideSoftInputKeyboard()
                    }
                }

        // Recycled last, after every attribute has been read, because a TypedArray must not be
        // used after recycle.
        array.recycle()
    }

    /**
     * Get method to expose the text change events
     */
    val textChangeEvent: InitialValueObservable<CharSequence>?
        get() = layoutDelegate.textInputLayout.editText?.let { RxTextView.textChanges(it) }

    /**
     * Get method to expose the text input layout
     */
    val inputLayout: HintColorTextInputLayout
        get() = layoutDelegate.textInputLayout
}
