/*
 * Pending state with no payload; as a plain class, it compares by identity.
 */
package com.brarelix.android.core.data

class LoadingAsyncResource<T>() : AsyncResource<T>()
