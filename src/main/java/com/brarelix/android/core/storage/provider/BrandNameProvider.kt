/*
 * Exposes a single read-only brand name, implemented by BrandNameDataProvider.
 */
package com.brarelix.android.core.storage.provider

interface BrandNameProvider {

    val brandName: String

}
