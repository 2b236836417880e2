/*
 * Keeps values by string key in memory so each can be taken out once.
 */
package com.brarelix.android.core.cache

class BundleCache {

    val cache: MutableMap<String, Any> = mutableMapOf()

    fun store(key: String, value: Any) {
        cache.put(key, value)
    }

    /**
     * Removes the entry as it returns it, so a second call for the same key gets null.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getAndClear(key: String) =
        cache.remove(key) as T
}
