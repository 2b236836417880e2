/*
 * Holds the API key and project name that pick out an Amplitude instance.
 */
package com.brarelix.android.analytics.tracker.amplitude

data class AmplitudeConfig(val apiKey: String, val projectName: String)
