package com.brarelix.android.core.data.entitlements.product

/**
 * The product catalog; none of its values is read yet.
 */
class Products
