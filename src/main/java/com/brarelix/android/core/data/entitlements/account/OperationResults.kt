package com.brarelix.android.core.data.entitlements.account

import com.google.gson.annotations.SerializedName

/**
 * Data class that represents the operation results, including the user id, signature and timestamp
 * @property uid the user id
 * @property signature the registration signature
 * @property signatureTimestamp the signature timestamp
 */
data class OperationResults(@SerializedName("uid")
                            val uid: String,
                            @SerializedName("signature")
                            val signature: String,
                            @SerializedName("signature_timestamp")
                            val signatureTimestamp: String)
