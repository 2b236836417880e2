/*
 * Draws the text in IconProperties as a glyph in the icon font, centered horizontally on whatever
 * canvas it is given. Color and size are copied into the paint once, at construction.
 */
package com.brarelix.android.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import com.brarelix.android.core.typeface.TypefaceProvider
import com.brarelix.android.ui.utils.IconProperties

class IconDrawable (
    val context: Context,
    val iconProperties: IconProperties) : Drawable() {

    // 2 selects the icon font typeface
    private val typeface: Typeface = TypefaceProvider.getCustomTypeface(2)
    private val textPaint = Paint()

    init {
        textPaint.typeface = typeface
        textPaint.color = iconProperties.color
        textPaint.textSize = iconProperties.size
        textPaint.isAntiAlias = true
    }

    override fun draw(canvas: Canvas) {
        val textX = getIconXPosition(canvas)
        val textY = getIconYPosition(canvas)
        canvas.drawText(iconProperties.text, textX, textY, textPaint);
    }

    private fun getIconXPosition(canvas: Canvas): Float {
        val textLength = textPaint.measureText(iconProperties.text)
        // The left edge sits half the measured text width to the left of the canvas center.
        return (canvas.width.toFloat() / 2) - (textLength / 2)
    }

    private fun getIconYPosition(canvas: Canvas) : Float {
        val metrics = textPaint.fontMetrics
        val textHeight = metrics.descent - metrics.ascent
        // Ascent is negative, so descent minus ascent is the full line height. Half of it is added
        // to half the canvas height, which uses integer division: height 101 with ascent -30 and
        // descent 10 gives 20 + 50 = 70.
        return (textHeight / 2) + (canvas.height / 2)
    }

    override fun setAlpha(alpha: Int) {
        textPaint.alpha = alpha;
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        textPaint.setColorFilter(colorFilter)
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
