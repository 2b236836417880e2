/*
 * Exposes a single read-only string named completeSignature to callers.
 */
package com.brarelix.android.core.storage.provider

interface SignatureProvider {

    val completeSignature: String

}
