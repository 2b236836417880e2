/*
 * Runs the subclass's injectComponent in onCreate and keeps a presenter and view pair set through
 * setPresenter. The view is attached to the presenter in onStart only when both are non-null, and
 * it is detached again in onStop.
 */
package com.brarelix.svod.historyvault.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.brarelix.android.core.mvp.Presenter
import com.brarelix.android.core.mvp.View

abstract class PresentationFragment<V: View> : Fragment() {
    private var presenter: Presenter<in V>? = null
    private var view: V? = null

    protected abstract fun injectComponent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injectComponent()
    }

    /**
     * Must be called before onStart, or that start attaches nothing.
     */
    protected fun setPresenter(presenter: Presenter<in V>, view: V) {
        this.presenter = presenter
        this.view = view
    }

    override fun onStart() {
        super.onStart()
        view?.let { view ->
            presenter?.attachView(view)
        }
    }

    override fun onStop() {
        presenter?.detachView()
        super.onStop()
    }
}
