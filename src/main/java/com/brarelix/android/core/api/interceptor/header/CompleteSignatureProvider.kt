/*
 * Builds the signature header value from the uid, timestamp and signature held by the
 * SignatureDataProvider.
 */
package com.brarelix.android.core.api.interceptor.header

import com.brarelix.android.core.storage.provider.SignatureDataProvider
import com.brarelix.android.core.storage.provider.SignatureProvider

class CompleteSignatureProvider(private val signatureDataProvider: SignatureDataProvider) : SignatureProvider {

    /**
     * The getter runs on each read, so every call reflects the provider's current values, such as
     * "AETN uid=5; signature_timestamp=100; signature=abc;".
     */
    override val completeSignature: String
        get() = "AETN uid=${signatureDataProvider.uid}; " +
                "signature_timestamp=${signatureDataProvider.timestamp}; " +
                "signature=${signatureDataProvider.signature};"
}
