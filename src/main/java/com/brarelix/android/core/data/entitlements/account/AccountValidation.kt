package com.brarelix.android.core.data.entitlements.account

/**
 * Data class that represents a Validation
 * @property code the server response code
 * @property status the server status message
 * @property results the server results
 */
data class AccountValidation(val code: Int,
                             val status: String,
                             val results: ValidationResults)
