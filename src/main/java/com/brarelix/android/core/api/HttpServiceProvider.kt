/*
 * Hands out an implementation of an HTTP service interface, such as a Retrofit interface, for the
 * given class.
 */
package com.brarelix.android.core.api

interface HttpServiceProvider {
    fun <T> getService(serviceClass: Class<T>): T
}
