/*
 * Restarts the app from a given activity. After a 500 ms timer it switches to the main thread,
 * clears the activity's task, launches the start class and ends the process. Timer errors are only
 * printed.
 */
package com.brarelix.android.core.extensions

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.core.app.ActivityCompat
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

fun Application.restart(activity: Activity, startClass: Class<*>) {
    Single.timer(500,TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                restartApplication(activity, startClass)
            }, { error->
                error.printStackTrace()
            })
}

private fun restartApplication(activity: Activity, startClass: Class<*>) {
    val i = Intent(activity, startClass)
    ActivityCompat.finishAffinity(activity)
    activity.startActivity(i)
    // The process exits only after startActivity has been issued, so the launch request is made
    // before it ends.
    System.exit(0)
}
