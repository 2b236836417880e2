/*
 * Stores a trial flag and an active flag in a private preferences file. Both flags read as true
 * until they are written. setTrial, setPaid and setExpired write both flags through the two
 * properties, and apply saves each change in the background.
 */
package com.brarelix.android.core.dev

import android.content.Context
import android.content.SharedPreferences

class DevSubscriptionOption(context: Context) {

    private val sharedPreferences: SharedPreferences = context.getSharedPreferences("dev-option-file", Context.MODE_PRIVATE)
    var isTrialPeriod: Boolean
        get() = sharedPreferences.getBoolean("trial_period", true)
        set(newValue) {
            sharedPreferences.edit().putBoolean("trial_period", newValue).apply()
        }
    var isActive: Boolean
        get() = sharedPreferences.getBoolean("active", true)
        set(newValue) {
            sharedPreferences.edit().putBoolean("active", newValue).apply()
        }

    fun setTrialOrPaid() {
        // The key exists only after a flag has been written, so the first call moves to trial and
        // every later call moves to paid.
        if (sharedPreferences.contains("trial_period")) {
            setPaid()
        } else {
            setTrial()
        }
    }

    fun setTrial() {
        isTrialPeriod = true
        isActive = true
    }

    fun setPaid() {
        isTrialPeriod = false
        isActive = true
    }

    fun setExpired() {
        isTrialPeriod = false
        isActive = false
    }
}
