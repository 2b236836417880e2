package brarelix.android.entitlements

import com.brarelix.android.core.data.entitlements.user.Profile
import com.brarelix.android.core.data.entitlements.user.Subscription
import com.brarelix.android.core.data.entitlements.user.SubscriptionReceipt
import com.brarelix.android.core.data.entitlements.user.Subscriptions
import com.brarelix.android.entitlements.models.UpdateProfile

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * This interface models the RESTful API for managing product subscriptions
 */
interface RetrofitUserRepository {
    /**
     * Gets all the subscriptions that the user have.
     * A user can be subscribed to many products.
     * They can be free trials or paying subscriptions.
     * After a grace period they expire.
     *
     * @return Single observable with the user subscriptions
     */
    @get:GET("users/subscriptions")
    val subscription: Single<Subscriptions>

    /**
     * Gets a subscription for a product that the user have.
     *
     * @param productId The product identifier
     * @return Single observable with the user subscriptions
     */
    @GET("users/subscriptions/{product_id}")
    fun getSubscriptionsForProduct(@Path("product_id") productId: String): Single<Subscription>

    /**
     * Switch the null value of the conversion for selected product and user.
     * Conversion value is set to null when the free trial is activated.
     * Switching it once, it will make it to be false.
     * Switching it twice to make it true again.
     *
     * @param productId The product identifier
     * @return Single observable with the user subscriptions
     */
    @POST("users/subscriptions/{product_id}/conversion")
    fun switchConversionValue(@Path("product_id") productId: String): Single<Subscription>

    /**
     * Remove a user subscription for a given user identifier and product identifier
     *
     * @param productId The product identifier
     * @return Single observable with the user subscriptions
     */
    @DELETE("users/subscriptions/{product_id}")
    fun removeSubscriptionsForProduct(@Path("product_id") productId: String): Single<Subscription>

    /**
     * This will add and store a user's subscription and associate it with the current product
     * identifier
     *
     * @param productId The product identifier
     * @param subscriptionReceipt The user product subscription receipt
     * @return Single observable with the user subscriptions
     */
    @POST("users/subscriptions/{product_id}")
    fun addSubscriptionForProduct(
            @Path("product_id") productId: String,
            @Body subscriptionReceipt: SubscriptionReceipt
    ): Single<Subscription>

    /**
     * Exposed as a property, but each read asks Retrofit for a new Single, and the request runs
     * only when that Single is subscribed.
     */
    @get:GET("users/profile")
    val profile: Single<Profile>

    /**
     * Same path as the profile read, told apart only by POST; sends the product id and first name
     * as the request body and returns the resulting Profile.
     */
    @POST("users/profile")
    fun updateProfile(@Body userProfile: UpdateProfile): Single<Profile>
}
