/*
 * Draws a rounded box with an elapsed-time label that follows the seek bar thumb, reading the
 * thumb's x from SeekBarDelegate on every draw. Callers set up both paints and the box size with
 * the set...Properties methods, then pass duration and position in milliseconds. onDraw paints the
 * box first and the text over it.
 */
package com.brarelix.android.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import java.util.Locale
import java.util.concurrent.TimeUnit

class DurationBox(val context: Context, val seekBarDelegate: SeekBarDelegate){

    private val DEFAULT_BOX_CORNER = 5f
    private val boxPaint = Paint()
    private val boxBounds = RectF()
    private val textBounds = Rect()
    private val textPaint = Paint()

    private var boxHalfWidth: Float = 0f
    private var boxRadius = DEFAULT_BOX_CORNER
    /**
     * Both values are in milliseconds and are turned into whole seconds only when the label is
     * built.
     */
    private var currentDuration : Long = 0
    private var currentPosition : Long = 0

    fun onDraw(canvas: Canvas) {
        drawDurationBox(canvas)
        drawDurationText(canvas)
    }

    fun setDuration(duration: Long){
        currentDuration = duration
    }

    fun setPosition(position: Long){
        currentPosition = position
    }

    private fun drawDurationBox(canvas: Canvas){
        val boxCenterX = seekBarDelegate.getThumbCoordinate().x
        // Only left and right follow the thumb; top and bottom keep what setBoxBoundsProperties
        // set.
        boxBounds.left = boxCenterX - boxHalfWidth
        boxBounds.right = boxCenterX + boxHalfWidth
        canvas.drawRoundRect(boxBounds, boxRadius, boxRadius, boxPaint)
    }

    private fun drawDurationText(canvas: Canvas){
        // The shown seconds are total seconds times the position fraction, truncated by toLong: a
        // 90500 ms duration and a 45900 ms position give 90 × 0.5 = 45, shown as 00:45.
        val durationInSeconds = parseDurationInSeconds((TimeUnit.MILLISECONDS.toSeconds(currentDuration) * percentProgress(currentDuration, currentPosition)).toLong())
        textPaint.getTextBounds(durationInSeconds, 0, durationInSeconds.length, textBounds)
        // The baseline sits half the text's bounds height below the box's vertical center, so the
        // digits look vertically centered.
        val textVerticalPadding = boxBounds.centerY() + textBounds.height() / 2
        val textHorizontalPadding = textPaint.measureText(durationInSeconds) / 2
        canvas.drawText(durationInSeconds, seekBarDelegate.getThumbCoordinate().x - textHorizontalPadding, textVerticalPadding, textPaint)
    }

    fun setBoxPaintProperties(boxBackgroundColor: Int){
        boxPaint.apply {
            isAntiAlias = true
            color = boxBackgroundColor
        }
    }

    fun setTextPaintProperties(textColor: Int, durationTextSize: Float, customTypeface: Typeface){
        textPaint.apply {
            isAntiAlias = true
            color = textColor
            typeface = customTypeface
            style = Paint.Style.FILL
            textSize = durationTextSize
        }
    }

    fun setBoxBoundsProperties(boxWidth: Float, boxHeight: Float, boxRadius: Float){
        // The box always starts at the canvas top, so boxHeight sets its full vertical extent.
        boxBounds.top = 0f
        boxBounds.bottom = boxHeight
        boxHalfWidth = boxWidth / 2
        this.boxRadius = boxRadius
    }

    fun parseDurationInSeconds(duration: Long): String {
        val hours = TimeUnit.SECONDS.toHours(duration)
        // For example, 3725 seconds splits into 1 hour, 2 minutes and 5 seconds and renders as
        // 01:02:05; below an hour, 125 renders as 02:05 with no hours field.
        val minutes = TimeUnit.SECONDS.toMinutes(duration - TimeUnit.HOURS.toSeconds(hours))
        var seconds = duration - (TimeUnit.HOURS.toSeconds(hours) + TimeUnit.MINUTES.toSeconds(minutes))
        val parsedTime = StringBuilder()
        if(hours > 0) {
            parsedTime.append(createStringForTime("%02d", hours))
            parsedTime.append(":")
        }
        parsedTime.append(createStringForTime("%02d", minutes))
            .append(":")
            .append(createStringForTime("%02d", seconds))
        return parsedTime.toString()
    }

    private fun percentProgress(currentDuration: Long, currentPosition: Long): Float {
        val totalSeconds = TimeUnit.MILLISECONDS.toSeconds(currentDuration)
        val currentDurationAsSeconds = TimeUnit.MILLISECONDS.toSeconds(currentPosition)
        // A duration under one second gives zero total seconds, so the fraction falls back to 0
        // instead of dividing by zero.
        return if (totalSeconds > 0) (currentDurationAsSeconds.toFloat() / totalSeconds.toFloat()) else 0f
    }

    private fun createStringForTime(stringFormat: String, time: Long) : String {
        // Locale.US keeps the digits ASCII whatever the device locale is.
        return String.format(Locale.US, stringFormat, time)
    }
}
