/*
 * Completed state that holds the result; equality compares that data.
 */
package com.brarelix.android.core.data

data class SuccessAsyncResource<T>(val data: T) : AsyncResource<T>()
