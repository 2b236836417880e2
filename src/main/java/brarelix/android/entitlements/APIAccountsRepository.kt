/*
 * Implements AccountRepository by passing each account call to a Retrofit service,
 * RetrofitAccountRepository, which is fetched from the HttpServiceProvider when the repository is
 * constructed. Every method returns the service's Single without changing it, so no request runs
 * until the caller subscribes, and any failure arrives through that Single. Password reset is the
 * only call that adds data of its own: it pairs the email with the product id read from the
 * entitlements data provider.
 */
package brarelix.android.entitlements

import com.brarelix.android.core.api.HttpServiceProvider
import com.brarelix.android.core.data.entitlements.account.AccountOperations
import com.brarelix.android.core.data.entitlements.account.AccountValidation
import com.brarelix.android.core.data.entitlements.account.login.LoginInformation
import com.brarelix.android.core.data.entitlements.account.password.ResetPasswordInformation
import com.brarelix.android.core.data.entitlements.account.register.Account
import com.brarelix.android.core.repository.AccountRepository
import com.brarelix.android.core.storage.provider.EntitlementsDataProvider

import io.reactivex.Single

import javax.inject.Inject

class APIAccountsRepository @Inject constructor(
    serviceProvider: HttpServiceProvider,
    val entitlementsDataProvider: EntitlementsDataProvider
) : AccountRepository {

    /**
     * Created once, during construction; the service provider itself is not stored as a field
     * after this line runs.
     */
    val accountRepository: RetrofitAccountRepository =
        serviceProvider.getService(RetrofitAccountRepository::class.java)

    override fun accountExists(email: String): Single<AccountValidation> {
        return accountRepository.accountExists(email)
    }

    /**
     * The productId is read from entitlementsDataProvider on every call rather than cached, so the
     * next reset request picks up any change to the stored entitlements.
     */
    override fun resetPassword(email: String): Single<AccountValidation> =
        accountRepository.resetPassword(
            ResetPasswordInformation(
                email,
                entitlementsDataProvider.entitlements.productId
            )
        )

    override fun login(loginInformation: LoginInformation): Single<AccountOperations> {
        return accountRepository.login(loginInformation)
    }

    override fun logout(accountUID: String): Single<AccountOperations> =
        accountRepository.logout(accountUID)

    override fun register(account: Account): Single<AccountOperations> =
        accountRepository.register(account)
}
