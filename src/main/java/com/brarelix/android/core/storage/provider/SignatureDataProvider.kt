/*
 * Exposes timestamp, signature and uid strings as read-only values.
 */
package com.brarelix.android.core.storage.provider

interface SignatureDataProvider {

    val timestamp: String
    val signature: String
    val uid: String

}
