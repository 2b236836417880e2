/*
 * Implements UserRepository on top of the Retrofit user service. The class carries the
 * ReleaseClass annotation. The product id is read from the entitlements data provider once, at
 * construction. The conversion, product subscription, removal and add-receipt calls all target
 * that stored id. The profile and the subscription list are read through property getters on the
 * service, and each result is returned as a Single.
 */
package brarelix.android.entitlements

import com.brarelix.android.core.api.HttpServiceProvider
import com.brarelix.android.core.data.entitlements.user.Profile
import com.brarelix.android.core.data.entitlements.user.Subscription
import com.brarelix.android.core.data.entitlements.user.SubscriptionReceipt
import com.brarelix.android.core.data.entitlements.user.Subscriptions
import com.brarelix.android.core.dev.DevOptions
import com.brarelix.android.core.dev.ReleaseClass
import com.brarelix.android.core.repository.UserRepository
import com.brarelix.android.core.storage.provider.EntitlementsDataProvider
import com.brarelix.android.entitlements.models.UpdateProfile

import io.reactivex.Single

import javax.inject.Inject

@ReleaseClass
class APIUserRepository @Inject constructor(
    serviceProvider: HttpServiceProvider,
    entitlementsDataProvider: EntitlementsDataProvider,
    private val devOptions: DevOptions
) : UserRepository {

    val userRepository: RetrofitUserRepository =
        serviceProvider.getService(RetrofitUserRepository::class.java)

    /**
     * Captured once at construction; if the stored entitlements later name another product, this
     * instance still uses the old id.
     */
    val productId = entitlementsDataProvider.entitlements.productId

    override fun profile(): Single<Profile> {
        return userRepository.profile
    }

    override fun userSubscriptions(): Single<Subscriptions> {
        return userRepository.subscription
    }

    /**
     * Posts to the conversion endpoint for the stored product. The service's contract says each
     * call switches the conversion value, so calling this twice does not give the same result as
     * calling it once.
     */
    override fun conversion(): Single<Subscription> {
        return userRepository
                .switchConversionValue(productId)
    }

    override fun productSubscription(): Single<Subscription> {
        return userRepository
                .getSubscriptionsForProduct(productId)
    }

    override fun removeProductSubscription(): Single<Subscription> {
        return userRepository
                .removeSubscriptionsForProduct(productId)
    }

    override fun addSubscriptionForProduct(subscriptionReceipt: SubscriptionReceipt): Single<Subscription> {
        return userRepository
                .addSubscriptionForProduct(productId, subscriptionReceipt)
    }

    /**
     * Unlike the other product-scoped methods, this one uses the productId argument, which shadows
     * the stored property. It sends that id together with firstName in an UpdateProfile body.
     */
    override fun updateProfile(
        productId: String,
        firstName: String
    ): Single<Profile> {
        return userRepository
                .updateProfile(UpdateProfile(productId, firstName))
    }
}
