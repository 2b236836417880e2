package com.brarelix.android.core.utils.imageLoader.glide

import android.graphics.drawable.Drawable

/**
 * All callbacks default to no-ops, so a subclass overrides only what it needs.
 */
abstract class ImageRequestListenerAdapter {

    /**
     * This method is called when the resource has loaded successfully.
     */
    open fun onResourceReady(resource: Drawable?) {}

    /**
     * This method is called when the request has failed.
     */
    open fun onLoadFailed() {}

    /**
     * This is always a one-time call after the request has finished loading.
     */
    open fun doFinally() {}
}
