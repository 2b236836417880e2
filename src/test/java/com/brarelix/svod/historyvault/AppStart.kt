package com.brarelix.svod.historyvault

import com.brarelix.svod.historyvault.activity.SplashScreenActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start command (README): `mvn -B test -Dtest=AppStart`. The build starts stubs/backend;
 * Robolectric creates the manifest's Application and launches its launcher activity, and the run
 * follows the activities the app starts, printing each screen's visible texts and writing a PNG of
 * each screen to target/start/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    private val host = AppHost()
    private var screens = 0

    @Test
    fun start() {
        host.onLeave = { show() }
        host.start()
        // the splash loads the config and the first rows before it moves on
        host.runUntil(60) { host.screen !is SplashScreenActivity }
        host.settle()
        show()
        if (!UserStates.isSignedIn()) {
            println("No account on this device yet: the app rests on ${host.screen.javaClass.simpleName}, where a new user signs in or starts a subscription.")
        }
    }

    private fun show() {
        val name = host.screen.javaClass.simpleName
        val file = File("target/start/${++screens}-$name.png")
        host.snapshot(file)
        println("== Screen $screens: $name ($file)")
        host.texts().forEach { println("   $it") }
    }
}
