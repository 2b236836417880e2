/*
 * A base activity that ties a presenter to its view while the activity is visible. Subclasses call
 * setPresenter from injectComponent, which runs during onCreate; onStart then attaches the view,
 * and onStop detaches it before the activity stops.
 */
package com.brarelix.android.ui

import android.os.Bundle
import com.brarelix.android.core.activity.BaseActivity
import com.brarelix.android.core.mvp.Presenter
import com.brarelix.android.core.mvp.View

abstract class PresentationActivity<V : View> : BaseActivity() {

    private var presenter: Presenter<in V>? = null
    private var view: V? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injectComponent()
    }

    protected abstract fun injectComponent()

    protected fun setPresenter(presenter: Presenter<in V>, view: V) {
        this.presenter = presenter
        this.view = view
    }

    override fun onStart() {
        super.onStart()
        // If setPresenter was never called, nothing is attached.
        if(view != null && presenter != null) {
            presenter?.let {
                view?.let {view -> it.attachView(view) }
            }
        }
    }

    override fun onStop() {
        presenter?.detachView()
        super.onStop()
    }
}
