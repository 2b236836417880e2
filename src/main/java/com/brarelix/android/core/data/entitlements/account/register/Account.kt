package com.brarelix.android.core.data.entitlements.account.register

import com.google.gson.annotations.SerializedName

/**
 * Data class that represents an account
 * @property email the account email
 * @property address the account address
 * @property city the account city
 * @property state the account state
 * @property source the account source
 * @property firstname the account user firstname
 * @property lastname the account user lastname
 * @property password the account user password
 * @property zipCode the account user zipCode
 * @property productId the account user productId
 */
data class Account @JvmOverloads constructor(@SerializedName("email")
                   val email: String,
                   @SerializedName("address_1")
                   val address: String? = null,
                   @SerializedName("city")
                   val city: String? = null,
                   @SerializedName("state")
                   val state: String? = null,
                   @SerializedName("source")
                   val source: String,
                   @SerializedName("firstname")
                   val firstname: String,
                   @SerializedName("lastname")
                   val lastname: String? = null,
                   @SerializedName("password")
                   val password: String,
                   @SerializedName("zipcode")
                   val zipCode: String? = null,
                   @SerializedName("product_id")
                   val productId: Int)
