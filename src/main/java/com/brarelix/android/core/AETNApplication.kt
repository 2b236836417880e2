package com.brarelix.android.core

import com.brarelix.android.core.typeface.TypefaceProvider
import dagger.android.DaggerApplication

/**
 * Base of the brand's application: a dagger-android application that keeps the running instance in
 * [theApp] for code that has no context at hand (SDK set-up in the splash screen), and loads the
 * custom fonts the views read from [TypefaceProvider].
 */
abstract class AETNApplication : DaggerApplication() {

    override fun onCreate() {
        theApp = this
        TypefaceProvider.create(this)
        super.onCreate()
    }

    companion object {
        lateinit var theApp: AETNApplication
    }
}
