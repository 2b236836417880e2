/*
 * Adds an X-Signature header to each outgoing OkHttp request, taking its value from the
 * SignatureProvider. Before sending, it checks the stored signature data with SignatureValidator.
 * If that check fails, it sends ResetAppCommand through the AppCommandHolder.
 */
package com.brarelix.android.core.api.interceptor.header

import com.brarelix.android.core.firebase.AppCommandHolder
import com.brarelix.android.core.firebase.ResetAppCommand
import com.brarelix.android.core.firebase.SignatureValidator
import com.brarelix.android.core.storage.provider.SignatureDataProvider
import com.brarelix.android.core.storage.provider.SignatureProvider
import okhttp3.Interceptor
import okhttp3.Response

class SignatureHeaderInterceptor(private val signatureProvider: SignatureProvider,
                                 private val signatureDataProvider: SignatureDataProvider,
                                 private val appCommandHolder: AppCommandHolder) : Interceptor {

    private val SIGNATURE_HEADER_KEY = "X-Signature"

    override fun intercept(chain: Interceptor.Chain): Response {
        // A failed check does not stop the request: the reset command is sent and the call still
        // goes out with whatever signature is present.
        if (!SignatureValidator.validate(signatureDataProvider)) {
            appCommandHolder.sendCommand(ResetAppCommand)
        }
        // addHeader appends, so any X-Signature header already on the request stays beside this
        // one.
        val response = chain.proceed(
            chain.request().newBuilder()
                .addHeader(SIGNATURE_HEADER_KEY, signatureProvider.completeSignature)
                .build()
        )
        return response
    }
}
