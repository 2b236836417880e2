/*
 * Lists the disk cache choices that GlideImageOptions.cache maps onto Glide strategies.
 */
package com.brarelix.android.core.utils.imageLoader

enum class ImageCacheStrategy {
    ALL, ORIGINAL, NONE, RESOURCE
}
