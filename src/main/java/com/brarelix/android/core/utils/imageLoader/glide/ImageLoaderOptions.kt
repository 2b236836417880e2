package com.brarelix.android.core.utils.imageLoader.glide

import com.brarelix.android.core.utils.imageLoader.ImageCacheStrategy
import com.brarelix.android.core.utils.imageLoader.ImageScaleType
import com.brarelix.android.core.utils.imageLoader.ImageTransformation

/**
 * Options are built separately and passed to ImageLoader.options after load. The Glide loader
 * accepts only GlideImageOptions and throws IllegalArgumentException for any other implementation.
 * In Glide, transform and scaleType replace each other, so the later call decides the result. The
 * cache strategy, placeholders and override size apply independently.
 */
interface ImageLoaderOptions {

    /**
     * This method specifies a transformation to be performed on the image after loading.
     *
     * @param transformation transformation object to perform on image following loading
     */
    fun transform(transformation: ImageTransformation): ImageLoaderOptions

    /** Sets a fixed width and height for the image */
    fun override(imageWidth: Int, imageHeight: Int): ImageLoaderOptions

    /**
     * Sets the disk caching strategy.
     *
     * @param cacheStrategy caching strategy enum
     */
    fun cache(cacheStrategy: ImageCacheStrategy): ImageLoaderOptions

    /**
     * This method provides an enum for scaling options.
     *
     * @param scaleType scaling enum
     */
    fun scaleType(scaleType: ImageScaleType): ImageLoaderOptions

    /**
     * This method sets a placeholder resource id to be used if the resource has failed to load.
     *
     * @param placeholderId Resource id of a placeholder drawable to be used.
     */
    fun errorPlaceholder(placeholderId: Int): ImageLoaderOptions

    /**
     * This method sets a placeholder resource id to be used while the resource is still being
     * retrieved.
     *
     * @param placeholderId Resource id of a placeholder drawable to be used.
     */
    fun placeholder(placeholderId: Int): ImageLoaderOptions

    /**
     * This method tells loader to not use animations while loading.
     */
    fun dontAnimate(): ImageLoaderOptions
}
