/*
 * Splash startup contract: fetch a token, run initializers (Iterable needs an API key), track
 * Config, navigate, or show an error; getVideoObservable returns a Completable.
 */
package com.brarelix.svod.historyvault.presentation.view

import com.brarelix.android.core.data.config.Config
import com.brarelix.android.core.mvp.View
import io.reactivex.Completable

interface SplashScreenView : View {
    fun getFirebaseToken()
    fun initializeZenDesk()
    fun initializeAdvertisingIdClient()
    fun navigateTo()
    fun trackConfig(config: Config)
    fun getVideoObservable(): Completable
    fun showError()
    fun initializeIterable(apiKey: String)
}
