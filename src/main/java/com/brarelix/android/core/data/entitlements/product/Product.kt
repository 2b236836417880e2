package com.brarelix.android.core.data.entitlements.product

/**
 * One product of the catalog; none of its values is read yet.
 */
class Product
