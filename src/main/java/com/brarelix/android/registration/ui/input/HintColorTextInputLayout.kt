/*
 * TextInputLayout that adds the StateInputError drawable state while its error flag is set, so
 * state-list resources can style the field differently. The flag starts as true, and
 * setInputErrorState changes it and asks the view to rebuild its drawable state.
 */
package com.brarelix.android.registration.ui.input

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputLayout
import registration.kotlin.registration.R

class HintColorTextInputLayout : TextInputLayout {

    companion object {
        private val INPUT_ERROR_STATE = R.styleable.StateInputError
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /* Keeps track of whether input is in a valid state or has an error */
    private var inputError = true

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is requested so that mergeDrawableStates has room for the custom state;
        // for example, extraSpace 0 yields an array with space for one added state.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (inputError) mergeDrawableStates(drawableState, INPUT_ERROR_STATE)
        return drawableState
    }

    /**
     * Updates the drawable state based on the input error
     */
    fun setInputErrorState(inputErrorState: Boolean) {
        inputError = inputErrorState
        // refreshDrawableState makes Android call onCreateDrawableState again, so the new flag
        // takes effect straight away.
        refreshDrawableState()

        val errorStyle = if (inputErrorState) R.style.EmailInputStyle
        else R.style.EmailInputStyle
    }
}
