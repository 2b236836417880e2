/*
 * Implements ProductsRepository by passing both calls straight to the Retrofit products service.
 * That service comes from a RetrofitServiceProvider rather than the HttpServiceProvider that the
 * account and user repositories use.
 */
package brarelix.android.entitlements

import com.brarelix.android.core.api.RetrofitServiceProvider
import com.brarelix.android.core.data.entitlements.product.Product
import com.brarelix.android.core.data.entitlements.product.Products
import com.brarelix.android.core.repository.ProductsRepository

import io.reactivex.Single

import javax.inject.Inject

class APIProductsRepository @Inject constructor(
    serviceProvider: RetrofitServiceProvider
) : ProductsRepository {
    val productsRepository: RetrofitProductsRepository =
        serviceProvider.getService(RetrofitProductsRepository::class.java)

    override fun getProducts(): Single<Products> {
        return productsRepository.getProducts()
    }

    /**
     * The productId is handed to the service as the path value without any checks in this class.
     */
    override fun getProductById(productId: String): Single<Product> {
        return productsRepository.getProductById(productId)
    }
}
