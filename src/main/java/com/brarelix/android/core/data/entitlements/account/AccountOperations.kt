/*
 * Holds a server response code, status and optional operation results.
 */
package com.brarelix.android.core.data.entitlements.account

data class AccountOperations(val code: Int,
                             val status: String,
                             val results: OperationResults?)
