/*
 * Declares a key-based storage contract for typed values, strings and booleans, each addressed by
 * a StorageKey enum entry.
 */
package com.brarelix.android.core.storage

interface Storage {
    fun <T> put(storageKey: StorageKey, value: T)

    fun putString(storageKey: StorageKey, value: String)

    fun putBoolean(storageKey: StorageKey, value: Boolean)

    fun <T> get(storageKey: StorageKey, classOf: Class<T>): T

    fun getBoolean(storageKey: StorageKey): Boolean

    fun getString(storageKey: StorageKey): String
}
