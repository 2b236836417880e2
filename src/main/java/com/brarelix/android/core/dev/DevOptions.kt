/*
 * Groups developer options, exposing the subscription option built from a context.
 */
package com.brarelix.android.core.dev

import android.content.Context

private const val DEV_OPTION_FILE = "dev-option-file"

class DevOptions(context: Context) {
    val subscription = DevSubscriptionOption(context)
}
