/*
 * Base activity that ties a presenter to a view across the start and stop lifecycle. Subclasses
 * register both through setPresenter. The presenter is then attached to the view in each onStart
 * and detached in each onStop.
 */
package com.brarelix.android.core.mvp

import android.os.Bundle
import com.brarelix.android.core.activity.BaseActivity

abstract class PresentationActivity<V : View> : BaseActivity() {

    private var presenter: Presenter<in V>? = null
    private var view: V? = null

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    //
    //		LifeCycle
    //
    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate. setPresenter must have been called before onStart, or no view
        // is attached.
        injectComponent()
    }

    override fun onStart() {
        super.onStart()
        // If setPresenter has not been called, view is null and nothing is attached.
        view?.let { presenter?.attachView(it) }
    }

    override fun onStop() {
        // Paired with the attach in onStart, so the presenter holds the view only while the
        // activity is started.
        presenter?.detachView()
        super.onStop()
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    //
    //		OPERATION
    //
    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    protected abstract fun injectComponent()

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    //
    //		API
    //
    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    protected fun setPresenter(presenter: Presenter<in V>, view: V) {
        // Presenter<in V> accepts presenters for any supertype of V, so a presenter written for a
        // more general view can be used here.
        this.presenter = presenter
        this.view = view
    }
}
