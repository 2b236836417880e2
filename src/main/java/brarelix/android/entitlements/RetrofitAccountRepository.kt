package brarelix.android.entitlements

import com.brarelix.android.core.data.entitlements.account.AccountOperations
import com.brarelix.android.core.data.entitlements.account.AccountValidation
import com.brarelix.android.core.data.entitlements.account.login.LoginInformation
import com.brarelix.android.core.data.entitlements.account.password.ResetPasswordInformation
import com.brarelix.android.core.data.entitlements.account.register.Account

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * This interface models the RESTful API for managing accounts
 */
interface RetrofitAccountRepository {

    /**
     * Checks if an account exists for the given email.
     *
     * @param email The email to check
     * @return the account validation response
     */
    @FormUrlEncoded
    @POST("accounts/exists")
    fun accountExists(@Field("email") email: String): Single<AccountValidation>

    /**
     * Requests a password reset for the given email.
     *
     * @param resetPasswordInformation include product_id and email
     * @return the account validation response
     */
    @POST("accounts/reset-password")
    fun resetPassword(@Body resetPasswordInformation: ResetPasswordInformation): Single<AccountValidation>

    /**
     * Logs in a user given their credentials.
     *
     * @param loginInformation The login information provided by the user
     * @return the account operations response
     */
    @POST("accounts/login")
    fun login(@Body loginInformation: LoginInformation): Single<AccountOperations>

    /**
     * Logs out the current user with account UID
     *
     * @param accountUID current user's account UID
     * @return the account operations response
     */
    @FormUrlEncoded
    @POST("accounts/logout")
    fun logout(@Field("uid") accountUID: String): Single<AccountOperations>

    /**
     * Registers a user given account information.
     *
     * @param account The registration information provided by the user
     * @return the account operations response
     */
    @POST("accounts/register")
    fun register(@Body account: Account): Single<AccountOperations>
}
