package com.brarelix.android.core.data.entitlements.account

import com.google.gson.annotations.SerializedName

/**
 * Data class that represents a set of validation results
 * @property isNotRegistered whether the account is still available, i.e. not registered yet
 */
data class ValidationResults(@SerializedName("available")
                             val isNotRegistered: Boolean)
