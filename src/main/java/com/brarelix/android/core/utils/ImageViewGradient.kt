/*
 * Darkens an image toward its edges. The drawable's bitmap is redrawn into a new ARGB_8888 bitmap,
 * a radial gradient is multiplied over it, and the result is set on the given ImageView.
 */
package com.brarelix.android.core.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView

fun ImageView.applyGradient(imageView: ImageView, drawable: Drawable?) {
    // The cast throws ClassCastException if the drawable is not a BitmapDrawable, including when
    // it is null.
    val originalBitmap = (drawable as BitmapDrawable).bitmap
    val newBitmap = addGradient(originalBitmap)
    imageView.setImageDrawable(BitmapDrawable(resources, newBitmap))
}

private fun addGradient(originalBitmap: Bitmap): Bitmap {
    val originalWidth = originalBitmap.width
    val originalHeight = originalBitmap.height
    val gradient = radialGradient(originalWidth, originalHeight)
    val updatedBitmap = Bitmap.createBitmap(originalWidth, originalHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(updatedBitmap)
    canvas.drawBitmap(originalBitmap, 0f, 0f, null)
    val paint = Paint().apply {
        shader = gradient
        // MULTIPLY leaves pixels unchanged where the gradient is white and scales them by the
        // gradient color elsewhere.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.MULTIPLY)
    }
    canvas.drawRect(0f, 0f, originalWidth.toFloat(), originalHeight.toFloat(), paint)
    return updatedBitmap
}

/**
 * Centered on the bitmap with a radius of half the width; CLAMP extends the edge color past that
 * radius, so the corners take it fully.
 */
private fun radialGradient(
    originalWidth: Int,
    originalHeight: Int
) = RadialGradient(
    originalWidth / 2.0f,
    originalHeight / 2.0f,
    originalWidth / 2.0f,
    Color.parseColor("#FFFFFFFF"),
    Color.parseColor("#DD911E34"),
    Shader.TileMode.CLAMP
)
