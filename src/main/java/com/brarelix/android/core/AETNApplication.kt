package com.brarelix.android.core

import dagger.android.DaggerApplication

/**
 * Base of the brand's application: a dagger-android application that keeps the running instance in
 * [theApp] for code that has no context at hand (SDK set-up in the splash screen).
 */
abstract class AETNApplication : DaggerApplication() {

    override fun onCreate() {
        theApp = this
        super.onCreate()
    }

    companion object {
        lateinit var theApp: AETNApplication
    }
}
