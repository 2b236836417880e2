/*
 * Adds a drag preview to AETNTimeBar: while the user moves a finger on the bar, a rounded box
 * follows the touch point and shows the media time under it. Font, text size, box size and colours
 * are read from styled attributes once at construction and baked into two Paints and the box's
 * vertical bounds. onTouchEvent turns the preview on only for ACTION_MOVE. onDraw then clamps the
 * box centre inside the view, draws the box and centres the time text in it. The time is
 * currentDuration scaled by the fraction scrubPosition / currentDuration, both truncated to whole
 * seconds.
 */
package com.brarelix.android.mediaplayer.view.controls

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import com.brarelix.android.mediaplayer.R
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Custom [AETNTimeBar] with playback time duration display
 */
class AETNSeekBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AETNTimeBar(context, attrs) {

  private val DEFAULT_BOX_CORNER = 5.0f
  private val DEFAULT_TEXT_FONT = "fonts/RobotoCondensed-Light.ttf"

  private val boxPaint = Paint()
  private val textPaint = Paint()
  private val boxBounds = RectF()
  private val textBounds = Rect()

  private var boxWidth: Float = 0.toFloat()
  private var boxHeight: Float = 0.toFloat()
  private var centerX: Float = 0.toFloat()
  private var boxHalfWidth: Float = 0.toFloat()

  private var boxBackgroundColor: Int = 0
  private var textColor: Int = 0

  private lateinit var textFont: String
  private var durationTextSize: Float = 0.toFloat()

  private var shouldDrawDuration: Boolean = false

  init {
    init(attrs, defStyleAttr)
  }

  /**
   * Order matters: attachAttributes fills the fields that the paint and bounds setters copy, so
   * running them first would apply zero sizes and colours.
   */
  private fun init(attrs: AttributeSet?, defStyleAttr: Int) {
    attachAttributes(attrs, defStyleAttr)
    setBoxPaintProperties()
    setTextPaintProperties()
    setBoxBoundsProperties()
  }

  private fun attachAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
    val array = context.obtainStyledAttributes(attrs, R.styleable.AETNSeekBar, defStyleAttr, 0)

    // getString returns null when the attribute is not set, so the bundled asset font path is
    // used.
    textFont = array.getString(R.styleable.AETNSeekBar_box_progress_text_font) ?: DEFAULT_TEXT_FONT
    durationTextSize = array.getDimension(R.styleable.AETNSeekBar_box_progress_text_size,
        array.resources.getDimension(R.dimen.box_progress_default_text_size))
    boxWidth = array.getDimension(R.styleable.AETNSeekBar_box_width,
        array.resources.getDimension(R.dimen.box_default_width))
    boxHeight = array.getDimension(R.styleable.AETNSeekBar_box_height,
        array.resources.getDimension(R.dimen.box_default_height))
    boxBackgroundColor = array.getColor(R.styleable.AETNSeekBar_box_background_color,
        ContextCompat.getColor(context, R.color.box_default_background_color))
    textColor = array.getColor(R.styleable.AETNSeekBar_box_progress_text_color,
        ContextCompat.getColor(context, R.color.box_progress_default_text_color))
    array.recycle()
  }

  private fun setBoxPaintProperties() {
    boxPaint.isAntiAlias = true
    boxPaint.color = boxBackgroundColor
  }

  private fun setTextPaintProperties() {
    textPaint.isAntiAlias = true
    textPaint.color = textColor

    // Only outside the layout editor is the typeface loaded from assets; the preview keeps the
    // default typeface.
    if (!isInEditMode)
      textPaint.typeface = Typeface.createFromAsset(context.assets, textFont)

    textPaint.style = Paint.Style.FILL
    textPaint.textSize = durationTextSize
  }

  /**
   * The box's vertical extent is fixed here; left and right are recomputed on every draw from
   * centerX.
   */
  private fun setBoxBoundsProperties() {
    boxBounds.top = 0f
    boxBounds.bottom = boxHeight
    boxHalfWidth = boxWidth / 2
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)

    // The superclass bar is always drawn; the box is added only during a drag.
    if (!shouldDrawDuration) return

    // Saving and restoring to the saved count keeps the padding translation from leaking into
    // later drawing.
    val save = canvas.save()
    canvas.translate(paddingLeft.toFloat(), paddingTop.toFloat())
    centerThumb()
    drawDurationBox(canvas)
    drawDurationText(canvas)
    canvas.restoreToCount(save)
  }

  /**
   * Clamps the centre so the box stays inside the view. With boxWidth 100 (half 50), width 400 and
   * paddingRight 10: touch x 20 becomes 50, and touch x 360 gives 360+50+10 = 420 > 400, so it
   * becomes 340.
   */
  private fun centerThumb() {
    centerX = touchPosition.x.toFloat()

    if (centerX < boxHalfWidth) {
      centerX = boxHalfWidth
    }
    else if (centerX + boxHalfWidth + paddingRight > width) {
      centerX = width.toFloat() - boxHalfWidth - paddingRight
    }
  }

  private fun drawDurationBox(canvas: Canvas) {
    boxBounds.left = centerX - boxHalfWidth
    boxBounds.right = centerX + boxHalfWidth
    canvas.drawRoundRect(boxBounds, DEFAULT_BOX_CORNER, DEFAULT_BOX_CORNER, boxPaint)
  }

  private fun drawDurationText(canvas: Canvas) {
    // Example: currentDuration 125000 ms is 125 s, and scrubPosition 50000 ms gives a fraction of
    // 0.4, so 125 × 0.4 = 50 and the text is "00:50".
    val durationSeconds = TimeUnit.MILLISECONDS.toSeconds(currentDuration)
    val text =
        parseDurationInSeconds((durationSeconds * percentProgress()).toLong())

    textPaint.getTextBounds(text, 0, text.length, textBounds)

    // The baseline sits half the text height below the box centre, which roughly centres the
    // glyphs vertically; textX centres by measured width.
    val textY = boxBounds.centerY() + textBounds.height() / 2
    val textX = centerX - textPaint.measureText(text) / 2

    canvas.drawText(text, textX, textY, textPaint)
  }

  private fun percentProgress(): Float {
    val durationSeconds = TimeUnit.MILLISECONDS.toSeconds(currentDuration)
    val progressSeconds = TimeUnit.MILLISECONDS.toSeconds(scrubPosition)

    // A zero or unknown duration gives 0, so the box reads "00:00" instead of dividing by zero.
    return if (durationSeconds > 0)
      progressSeconds.toFloat() / durationSeconds
    else
      0f
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    // DOWN, UP and CANCEL all clear the flag, so the box disappears on release and only appears
    // after the first move.
    shouldDrawDuration = event.action == MotionEvent.ACTION_MOVE
    return super.onTouchEvent(event)
  }

  /**
   * Parse duration in seconds to a [hh] [mm] and [ss] formatted string
   * @param durationSeconds The duration in seconds
   * @return Formatted string
   */
  fun parseDurationInSeconds(durationSeconds: Long): String {
    // Example: 3725 s gives 1 hour, 2 minutes and 5 seconds, so "01:02:05". Under an hour the hour
    // part is omitted, as in "02:05".
    val hours = TimeUnit.SECONDS.toHours(durationSeconds)
    val minutes = TimeUnit.SECONDS.toMinutes(durationSeconds - TimeUnit.HOURS.toSeconds(hours))
    val seconds =
        durationSeconds - (TimeUnit.HOURS.toSeconds(hours) + TimeUnit.MINUTES.toSeconds(minutes))

    val sb = with(StringBuilder()) {
      if (hours > 0) {
        append(createStringForTime("%02d", hours))
        append(":")
      }

      append(createStringForTime("%02d", minutes))
      append(":")
      append(createStringForTime("%02d", seconds))
    }

    return sb.toString()
  }

  private fun createStringForTime(stringFormat: String, time: Long): String {
    // Locale.US keeps the digits ASCII whatever the device locale is.
    return String.format(Locale.US, stringFormat, time)
  }
}
