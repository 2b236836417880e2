/*
 * Restarts the app. restart waits 500 ms on the io scheduler, then runs restartApplication on the
 * main thread. That call finishes the activities in the caller's task affinity, starts startClass
 * and ends the process with status 0. The HIDDEN deprecation level keeps restart out of reach of
 * Kotlin callers.
 */
package com.brarelix.android.core.extensions

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.core.app.ActivityCompat
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import io.reactivex.Single
import kotlin.system.exitProcess

@Deprecated("ApplicationExtension.kt declares the one in use", level = DeprecationLevel.HIDDEN)
fun Application.restart(activity: Activity, startClass: Class<*>) {
    Single
            .timer(500, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                restartApplication(activity, startClass)
            }, {
                // A timer error is only printed, and no restart follows.
                it.printStackTrace()
            })
}

private fun restartApplication(activity: Activity, startClass: Class<*>) {
    val intent = Intent(activity, startClass)
    // Order matters here: exitProcess stops the process at once, so the new activity must be
    // started before it.
    ActivityCompat.finishAffinity(activity)
    activity.startActivity(intent)
    exitProcess(0)
}
