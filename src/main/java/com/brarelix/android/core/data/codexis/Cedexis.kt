/*
 * Gson model for a response that holds a list of providers.
 */
package com.brarelix.android.core.data.codexis

import com.google.gson.annotations.SerializedName

data class Cedexis(@SerializedName("providers") val providers: List<Provider>) {
    /**
     * first() throws NoSuchElementException when the list is empty.
     */
    val provider: Provider
        get() = providers.first()
}
