/*
 * Forwards Glide's request callbacks to an ImageRequestListenerAdapter. On each outcome it calls
 * either onResourceReady or onLoadFailed, and then doFinally.
 */
package com.brarelix.android.core.utils.imageLoader.glide

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class GlideRequestListener(private val listener: ImageRequestListenerAdapter) :
    RequestListener<Drawable> {

    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        listener.onResourceReady(resource)
        listener.doFinally()
        // Returning false leaves the event unconsumed, so Glide still delivers the drawable to the
        // target. The same holds on failure, where the error placeholder is still shown.
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {

        listener.onLoadFailed()
        listener.doFinally()

        return false
    }
}
