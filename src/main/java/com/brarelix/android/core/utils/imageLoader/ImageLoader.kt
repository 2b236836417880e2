package com.brarelix.android.core.utils.imageLoader

import android.view.View
import android.widget.ImageView
import com.brarelix.android.core.utils.imageLoader.glide.Effect
import com.brarelix.android.core.utils.imageLoader.glide.ImageLoaderOptions
import com.brarelix.android.core.utils.imageLoader.glide.ImageRequestListenerAdapter

/**
 * Calls form a chain, and order matters. In the Glide implementation, load or loadWithResize
 * creates the request, so listener, transition and options must come after one of them. A later
 * load discards everything set before it. Each chain ends with exactly one into call, which starts
 * the request. The into(View) variant sets the drawable as the view's background.
 */
interface ImageLoader {

    /**
     * This method allows for the ability to listen for load completion success/failure events.
     *
     * @param listener listener for load status
     */
    fun listener(listener: ImageRequestListenerAdapter): ImageLoader

    /**
     * This method allows for a transition animation to be turned on when image is successfully
     * displayed.
     *
     * @param transition transition type for animation
     */
    fun transition(transition: ImageTransition): ImageLoader

    /**
     * A method that applies an addtional options including caching, scaling, transforms, and more.
     *
     * @param options options to set
     */
    fun options(options: ImageLoaderOptions): ImageLoader

    /**
     * This method loads an image with a resized load parameter 'w' passed to the path string.
     *
     * @param imageUrl The image path.
     */
    fun loadWithResize(imageUrl: String?): ImageLoader

    /**
     * This method loads the image path into the use case loader object.
     *
     * @param imageUrl The image path.
     */
    fun load(imageUrl: String?): ImageLoader

    /**
     * This method puts the image result into the [imageView] parameter.
     *
     * @param imageView The view to put the drawable into.
     */
    fun into(imageView: ImageView)

    /**
     * This method puts the image result into the [view] parameter as its background.
     *
     * @param view The view to put the drawable into.
     */
    fun into(view: View)

    /**
     * This method puts the image result into the [imageView] parameter.
     *
     * @param imageView The view to put the drawable into.
     * @param effect The effect to add to the image.
     */
    fun into(imageView: ImageView, effect: Effect)
}
