/*
 * Sealed base for the loading, success and error states of an asynchronous result.
 */
package com.brarelix.android.core.data

sealed class AsyncResource<T> {

    companion object {
        fun <T> createLoading() = LoadingAsyncResource<T>()
        fun <T> createSuccess(data: T) = SuccessAsyncResource(data)
        fun <T> createError(error: Throwable) = ErrorAsyncResource<T>(error)
    }
}
