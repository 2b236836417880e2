/*
 * Adapts SharedPreferences to the Storage interface, using each StorageKey's key string in one
 * private file named after the package. Strings and booleans are stored directly, and other
 * objects are stored as Gson JSON strings under the same keys.
 */
package com.brarelix.svod.historyvault.storage

import android.content.Context
import android.content.SharedPreferences
import com.brarelix.android.core.extensions.getStringOrEmpty
import com.brarelix.android.core.storage.Storage
import com.brarelix.android.core.storage.StorageKey
import com.google.gson.Gson

class PreferencesStorage(context: Context) : Storage {

    /**
     * Every instance opens the same named file, so separate PreferencesStorage objects share their
     * values.
     */
    private val preferences: SharedPreferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)

    override fun getString(storageKey: StorageKey): String = preferences.getStringOrEmpty(storageKey.key)
    override fun putString(storageKey: StorageKey, value: String) {
        // apply() updates memory at once and writes to disk in the background, so a following read
        // sees the new value.
        preferences.edit().putString(storageKey.key, value).apply()
    }

    /**
     * A key that was never stored reads as false.
     */
    override fun getBoolean(storageKey: StorageKey): Boolean = preferences.getBoolean(storageKey.key, false)
    override fun putBoolean(storageKey: StorageKey, value: Boolean) {
        preferences.edit().putBoolean(storageKey.key, value).apply()
    }

    override fun <T> put(storageKey: StorageKey, value: T) {
        val json = Gson().toJson(value)
        preferences.edit().putString(storageKey.key, json).apply()
    }

    override fun <T> get(storageKey: StorageKey, classOf: Class<T>): T {
        val json = preferences.getString(storageKey.key, null)
        return Gson().fromJson(json, classOf)
    }
}
