/*
 * Collects Glide RequestOptions through chained calls. Each call replaces requestOptions with the
 * value Glide returns and then returns this instance, so setters can be chained.
 * GlideImageLoader.options reads requestOptions once when it is applied, so every setter must run
 * before that call to take effect. The app's enums and sealed transformation are translated here
 * into their Glide equivalents.
 */
package com.brarelix.android.core.utils.imageLoader.glide

import android.content.Context
import com.brarelix.android.core.utils.imageLoader.ImageCacheStrategy
import com.brarelix.android.core.utils.imageLoader.ImageScaleType
import com.brarelix.android.core.utils.imageLoader.ImageTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

class GlideImageOptions : ImageLoaderOptions {

    /**
     * Starts empty and is read by GlideImageLoader.addGlideImageOptions.
     */
    var requestOptions = RequestOptions()

    /**
     * @see ImageLoaderOptions.transform(ImageTransformation)
     */
    override fun transform(transformation: ImageTransformation): ImageLoaderOptions = apply {
        // The when expression is exhaustive over the sealed class, so a new ImageTransformation
        // subclass must be handled here.
        requestOptions = when(transformation) {
            ImageTransformation.None -> requestOptions.dontTransform()
            is ImageTransformation.RoundedCorners -> addRoundedCornersTransformation(transformation)
        }
    }

    /**
     * The radius field is treated as a dimension resource id, not as pixels, and is resolved
     * before Glide's RoundedCorners receives it.
     */
    private fun addRoundedCornersTransformation(transformation: ImageTransformation.RoundedCorners): RequestOptions {

        return requestOptions.transform(
            RoundedCorners(
                getRoundedCornersRadius(
                    transformation.context,
                    transformation.radius
                )
            )
        )
    }

    private fun getRoundedCornersRadius(context: Context, radius: Int): Int {
        // Converts the dimension to whole pixels for the current density. For example, 8dp at
        // density 2.0 gives 16. An unknown id throws Resources.NotFoundException.
        return context.resources.getDimensionPixelSize(radius)
    }

    /**
     * @see ImageLoaderOptions.override(Int, Int)
     */
    override fun override(imageWidth: Int, imageHeight: Int): ImageLoaderOptions = apply {
        // Sizes are in pixels and fix the decoded size instead of taking it from the target view.
        requestOptions = requestOptions.override(imageWidth, imageHeight)
    }

    /**
     * @see ImageLoaderOptions.cache(ImageCacheStrategy)
     */
    override fun cache(cacheStrategy: ImageCacheStrategy): ImageLoaderOptions = apply {
        requestOptions = when(cacheStrategy) {
            ImageCacheStrategy.ALL -> requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL)
            // DATA caches the unmodified source bytes, while RESOURCE caches the decoded and
            // transformed result, and ALL keeps both.
            ImageCacheStrategy.ORIGINAL -> requestOptions.diskCacheStrategy(DiskCacheStrategy.DATA)
            ImageCacheStrategy.NONE -> requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE)
            ImageCacheStrategy.RESOURCE -> requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        }
    }

    /**
     * @see ImageLoaderOptions.scaleType(ImageScaleType)
     */
    override fun scaleType(scaleType: ImageScaleType): ImageLoaderOptions = apply {

        // Each scale type maps to Glide's transformation of the same name.
        requestOptions = when (scaleType) {
            ImageScaleType.CENTER_INSIDE -> requestOptions.centerInside()
            ImageScaleType.CENTER_CROP -> requestOptions.centerCrop()
            ImageScaleType.FIT_CENTER -> requestOptions.fitCenter()
        }
    }

    /**
     * @see ImageLoaderOptions.errorPlaceholder
     */
    override fun errorPlaceholder(placeholderId: Int): ImageLoaderOptions = apply {
        // The drawable shown when the load fails.
        requestOptions = requestOptions.error(placeholderId)
    }

    /**
     * @see ImageLoaderOptions.placeholder
     */
    override fun placeholder(placeholderId: Int): ImageLoaderOptions = apply {
        // The drawable shown while the image is still loading.
        requestOptions = requestOptions.placeholder(placeholderId)
    }

    /**
     * @see ImageLoaderOptions.dontAnimate
     */
    override fun dontAnimate(): ImageLoaderOptions = apply {
        // Turns off transition animations, including any cross-fade, for requests that use these
        // options.
        requestOptions = requestOptions.dontAnimate()
    }
}
