/*
 * Base for router events: subclasses supply a name and a string map, which is copied into
 * Properties on first access and listed one entry per line by toString.
 */
package com.brarelix.android.analytics.router

import com.resonate.analytics.Properties

abstract class MetaRouterEvent {
    abstract val data: Map<String, String>
    abstract val eventName: String

    val properties: Properties by lazy {
        Properties().apply {
            putAll(data)
        }
    }

    override fun toString() = buildString {
        append("Event name: $eventName")
        data.keys.forEach { key ->
            appendLine()
            append("Key: $key, Value: ${data[key]}")
        }
    }
}
