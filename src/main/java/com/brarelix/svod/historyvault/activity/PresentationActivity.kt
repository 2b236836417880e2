package com.brarelix.svod.historyvault.activity

import android.os.Bundle

import com.brarelix.android.core.activity.BaseActivity
import com.brarelix.android.core.mvp.Presenter
import com.brarelix.android.core.mvp.View

/**
 * BaseActivity that implements basic presentation layer. Presentation
 * basically consists in Presenter and a View. When a view is attach the Presenter gets with an
 * initial state, it only has to be set the first time the View is attach ([onStart]).
 */
abstract class PresentationActivity<V : View> : BaseActivity() {
    private var presenter: Presenter<in V>? = null
    private var view: V? = null
    /**
     * injectComponent runs straight after super.onCreate, so injected fields are set before the
     * subclass onCreate body continues.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injectComponent()
    }

    protected fun setPresenter(presenter: Presenter<in V>, view: V) {
        this.presenter = presenter
        this.view = view
    }

    /**
     * The presenter is attached only if setPresenter supplied both a presenter and a view.
     * Subclasses that skip setPresenter attach their own.
     */
    override fun onStart() {
        super.onStart()
        if (view != null && presenter != null) presenter!!.attachView(view!!)
    }

    /**
     * The presenter is detached before super.onStop, mirroring the attach after super.onStart.
     */
    override fun onStop() {
        if (presenter != null) presenter!!.detachView()
        super.onStop()
    }

    /**
     * Override this method to inject your component using
     * dependency injection, probably you will need to use a component builder to build a component
     */
    protected abstract fun injectComponent()
}
