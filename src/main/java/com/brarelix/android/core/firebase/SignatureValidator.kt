/*
 * Checks that uid, signature and signature timestamp are all non-empty, either in an
 * AccountOperations result or in a SignatureDataProvider. Both overloads return false as soon as
 * one field fails.
 */
package com.brarelix.android.core.firebase

import com.brarelix.android.core.data.entitlements.account.AccountOperations
import com.brarelix.android.core.storage.provider.SignatureDataProvider

object SignatureValidator {

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    //
    //		API
    //
    //////////////////////////////////////////////////////////////////////////////////////////////////////////

    fun validate(data: AccountOperations): Boolean {
        // Any null along the results chain makes the let yield null, and null == true is false, so
        // a missing field fails like an empty one.
        return data.results?.uid?.length?.let {
            it > 0
        } == true && data.results?.signature?.length?.let {
            it > 0
        } == true && data.results?.signatureTimestamp?.length?.let {
            it > 0
        } == true
    }

    /**
     * Here the three fields are read as non-null strings, so only empty values fail.
     */
    fun validate(signatureDataProvider: SignatureDataProvider): Boolean {
        return signatureDataProvider.uid.length > 0
            && signatureDataProvider.signature.length > 0
            && signatureDataProvider.timestamp.length > 0
    }

}
