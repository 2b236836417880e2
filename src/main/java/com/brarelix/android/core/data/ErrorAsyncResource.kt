/*
 * Failure state that carries the Throwable which ended the operation.
 */
package com.brarelix.android.core.data

data class ErrorAsyncResource<T>(val error: Throwable) : AsyncResource<T>()
