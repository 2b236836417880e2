/*
 * Declares the account calls as RxJava Singles, each emitting one result or an error. Register,
 * login and logout yield AccountOperations, while password reset and the account check by email
 * yield AccountValidation.
 */
package com.brarelix.android.core.repository

import com.brarelix.android.core.data.entitlements.account.AccountOperations
import com.brarelix.android.core.data.entitlements.account.AccountValidation
import com.brarelix.android.core.data.entitlements.account.login.LoginInformation
import com.brarelix.android.core.data.entitlements.account.register.Account
import io.reactivex.Single

interface AccountRepository {
    fun register(account: Account): Single<AccountOperations>

    fun login(loginInformation: LoginInformation): Single<AccountOperations>

    fun resetPassword(email: String): Single<AccountValidation>

    fun accountExists(email: String): Single<AccountValidation>

    fun logout(accountUID: String): Single<AccountOperations>
}
