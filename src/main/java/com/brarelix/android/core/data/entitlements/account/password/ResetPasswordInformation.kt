/*
 * Carries an email and product id for a password reset, which Gson maps to keys email and
 * product_id.
 */
package com.brarelix.android.core.data.entitlements.account.password

import com.google.gson.annotations.SerializedName

data class ResetPasswordInformation(@SerializedName("email")
                                    val email: String,
                                    @SerializedName("product_id")
                                    val productId: String)
