/*
 * A ViewModel-based presenter that holds a nullable view reference between attachView and
 * detachView. It runs startPresenting only on the first attach. Subclasses must expect view to be
 * null whenever no view is attached.
 */
package com.brarelix.android.core.mvp

import androidx.lifecycle.ViewModel

abstract class BasePresenter<V : View> : ViewModel(), Presenter<V> {

    protected var view: V? = null
    /**
     * Cleared after the first attach, so later re-attaches, such as after onStop and then onStart,
     * skip startPresenting.
     */
    private var firstAttach = true

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    //
    //		Presenter
    //
    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    override fun attachView(view: V) {
        this.view = view
        if (firstAttach) {
            startPresenting()
            firstAttach = false
        }
    }

    override fun detachView() {
        view = null
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    //
    //		API
    //
    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    protected open fun startPresenting() {}
}
