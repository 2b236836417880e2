package brarelix.android.entitlements

import com.brarelix.android.core.data.entitlements.product.Product
import com.brarelix.android.core.data.entitlements.product.Products

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Path

/**
 * This interface models the RESTful API for managing products
 */
interface RetrofitProductsRepository {

    /**
     * Gets all the products.
     * The products provide information regarding the product subscriptions and if they display ads.
     *
     * @return Single observable with the products list
     */
    @GET("products")
    fun getProducts(): Single<Products>

    /**
     * Gets a single product by its identifier.
     *
     * @param productId The product identifier
     * @return Single observable with the product
     */
    @GET("products/{product_id}")
    fun getProductById(@Path("product_id") productId: String): Single<Product>

}
