/*
 * Holds mutable, nullable purchase settings, including a SKU list and purchase items, and maps a
 * SKU string to a billing period through PurchaseType.
 */
package com.brarelix.android.core.data.config

import java.util.ArrayList

class GooglePlay {
    var base64PublicKey: String? = null
    var senderId: String? = null
    var sku: Array<String>? = null
    var purchase: ArrayList<PurchaseItem>? = null
    var purchaseToken: String? = null

    class PurchaseItem {
        var sku: String? = null
        var cost: String? = null
        var title: String? = null
        var promo: String? = null
        var agreement: String? = null
    }

    enum class PurchaseType(private val type: String, val sku: String) {
        H_VAULT_ANNUAL("annual", "historyvault_annual"),
        H_VAULT_MONTHLY("monthly", "historyvault"),

        LMC_ANNUAL("annual", "lmc_annual"),
        LMC_MONTHLY("monthly", "lmc"),

        UNDEFINED("undefined", "undefined");

        companion object {
            /**
             * Compares sku against each known entry in turn and returns that entry's period. Null
             * or any unmatched string falls through to "undefined". For example, "lmc" gives
             * "monthly" and "lmc_annual" gives "annual".
             */
            fun getType(sku: String?): String {
                return when {
                    sku == H_VAULT_ANNUAL.sku -> H_VAULT_ANNUAL.type
                    sku == H_VAULT_MONTHLY.sku -> H_VAULT_MONTHLY.type
                    sku == LMC_ANNUAL.sku -> LMC_ANNUAL.type
                    sku == LMC_MONTHLY.sku -> LMC_MONTHLY.type

                    else -> UNDEFINED.type
                }
            }
        }


    }
}
