/*
 * Builds one Glide request in steps and then starts it into a view. load or loadWithResize creates
 * a new RequestBuilder; listener, transition and options then wrap it, and an into call starts the
 * load. The lateinit requestBuilder carries state between these calls, so a load call must come
 * first. Each later load replaces the builder and drops any listener, transition or options added
 * before it.
 */
package com.brarelix.android.core.utils.imageLoader.glide

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.brarelix.android.core.R
import com.brarelix.android.core.utils.applyGradient
import com.brarelix.android.core.utils.imageLoader.ImageLoader
import com.brarelix.android.core.utils.imageLoader.ImageTransition
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import kotlin.math.max

class GlideImageLoader(val context: Context) : ImageLoader {

    /**
     * Set once in init from the longer screen side divided by the resource factor, using integer
     * division. For example, a 1080x1920 screen with factor 4 gives 1920 / 4 = 480.
     */
    private val imageWidth: Int

    /**
     * Reassigned at every step because each RequestBuilder call returns the builder to keep.
     * Reading it before load or loadWithResize throws UninitializedPropertyAccessException.
     */
    private lateinit var requestBuilder: RequestBuilder<Drawable>

    init {
        val displayMetrics = context.resources.displayMetrics
        val factor = context.resources.getInteger(R.integer.image_size_factor)
        imageWidth = max(displayMetrics.widthPixels, displayMetrics.heightPixels) / factor
    }

    override fun listener(listener: ImageRequestListenerAdapter): ImageLoader =
        apply {
            // Wraps the adapter so that Glide's success and failure callbacks reach the caller's
            // overrides.
            requestBuilder = requestBuilder.listener(GlideRequestListener(listener))
        }

    override fun transition(transition: ImageTransition): ImageLoader = apply {
        when(transition) {
            ImageTransition.CROSS_FADE -> {
                // Cross-fades the loaded drawable in over the placeholder or the previous image.
                val transOptions = DrawableTransitionOptions.withCrossFade()
                requestBuilder = requestBuilder.transition(transOptions)
            }
        }
    }

    override fun options(options: ImageLoaderOptions): ImageLoader {
        // Only GlideImageOptions holds Glide RequestOptions that the builder can apply, so any
        // other ImageLoaderOptions is rejected.
        if (options !is GlideImageOptions) {
            throw IllegalArgumentException("Argument options must be ${GlideImageOptions::class.java.name}")
        }

        return addGlideImageOptions(options)
    }

    private fun addGlideImageOptions(options: GlideImageOptions): ImageLoader =
        apply {
            // Merges the collected RequestOptions into the current builder. A later load call
            // replaces the builder and drops these options.
            requestBuilder = requestBuilder.apply(options.requestOptions)
        }

    /**
     * @see ImageLoader.loadWithResize
     */
    override fun loadWithResize(imageUrl: String?): ImageLoader =
        apply { requestBuilder = Glide.with(context)
            .load("$imageUrl?w=$imageWidth") }

    /**
     * @see ImageLoader.load
     */
    override fun load(imageUrl: String?): ImageLoader =
        apply { requestBuilder = Glide.with(context).load(imageUrl) }

    /**
     * @see ImageLoader.into(ImageView)
     */
    override fun into(imageView: ImageView) {
        // Starts the request and lets Glide manage the ImageView target, including placeholders
        // and transitions.
        requestBuilder.into(imageView)
    }

    /**
     * @see ImageLoader.into(View)
     */
    override fun into(view: View) {
        // A custom target is needed because the drawable goes into the background and not into an
        // ImageView. Its no-argument constructor asks Glide for the original size, since no view
        // size is read.
        requestBuilder.into(object : SimpleTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                view.background = resource
            }
        })
    }

    /**
     * @see ImageLoader.into(ImageView, Effect)
     */
    override fun into(imageView: ImageView, effect: Effect) {
        // The drawable is not set on the view directly; it is only handed to the effect.
        requestBuilder.into(object : SimpleTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                // Effect.Gradient is the only subclass, so this branch always runs for now.
                if (effect is Effect.Gradient) {
                    imageView.applyGradient(imageView, resource)
                }

            }
        })
    }
}
