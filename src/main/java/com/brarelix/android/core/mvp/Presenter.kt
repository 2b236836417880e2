/*
 * Contract for presenters that gain and lose a typed view reference.
 */
package com.brarelix.android.core.mvp

interface Presenter<V : View> {
    fun attachView(view: V)
    fun detachView()
}
