/*
 * Holds one Boolean switch for the cedexis service in configuration.
 */
package com.brarelix.android.core.data.config

data class Services(val cedexis: Boolean)
