/*
 * Supplies products as Singles: either the whole Products collection or one Product looked up by
 * its id string.
 */
package com.brarelix.android.core.repository

import com.brarelix.android.core.data.entitlements.product.Product
import com.brarelix.android.core.data.entitlements.product.Products
import io.reactivex.Single

interface ProductsRepository {

    fun getProducts(): Single<Products>

    fun getProductById(productId:String): Single<Product>

}
