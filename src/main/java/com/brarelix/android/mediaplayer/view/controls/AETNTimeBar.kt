/*
 * Draws a horizontal seek bar for the ExoPlayer TimeBar interface, with unplayed, buffered and
 * played segments, ad markers and a round playhead, and turns touch, D-pad and accessibility
 * scroll actions into scrub callbacks. The setters store the position, buffered position, duration
 * and ad groups, then call update(). update() turns those times into the pixel right edges of
 * bufferedBar and scrubberBar inside progressBar, and onDraw paints from those rectangles.
 * progressBar is empty until onLayout sets it, so pixel positions mean nothing before the first
 * layout. While scrubbing is true, scrubPosition replaces position as the drawn time.
 * startScrubbing and stopScrubbing toggle that flag, ask the parent not to intercept touches, and
 * report to the single listener.
 */
package com.brarelix.android.mediaplayer.view.controls

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewParent
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import androidx.core.content.ContextCompat
import com.brarelix.android.mediaplayer.R
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ui.TimeBar
import com.google.android.exoplayer2.util.Util
import java.util.Formatter
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

open class AETNTimeBar(context: Context, attrs: AttributeSet?) : View(context, attrs),
    TimeBar {

    private val INDEX_UNSET: Int = -1
    private val TIME_UNSET: Long = C.TIME_UNSET
    private val FINE_SCRUB_RATIO: Int = 3
    /**
     * Delay after the last D-pad step before key scrubbing ends through stopScrubbingRunnable.
     */
    private val STOP_SCRUBBING_TIMEOUT_MS: Long = 1000
    /**
     * Default number of equal steps the duration is split into for key and accessibility seeking.
     */
    private val DEFAULT_INCREMENT_COUNT: Int = 20

    /**
     * Half the largest scrubber diameter, inset at both ends of progressBar so the playhead circle
     * stays inside seekBounds; e.g. sizes 12, 16 and 24 px give (24 + 1) / 2 = 12.5, truncated to
     * 12.
     */
    private val scrubberPadding: Int

    private var scrubberDraggedSize = 0f
    private var scrubberEnabledSize = 0f
    private var scrubberDisabledSize = 0f
    private var touchTargetHeight = 0f
    private var barHeight = 0f
    private var adMarkerWidth = 0f


    /**
     * seekBounds is the full touch band and progressBar the drawn track. bufferedBar and
     * scrubberBar share the track's left edge, and their right edges mark the buffered and current
     * times.
     */
    private val seekBounds = Rect()
    private val progressBar = Rect()
    private val bufferedBar = Rect()
    private val scrubberBar = Rect()


    private val playedPaint = Paint()
    private val scrubberPaint = Paint()
    private val bufferedPaint = Paint()
    private val unplayedPaint = Paint()

    private val adMarkerPaint = Paint()
    private val playedAdMarkerPaint = Paint()

    /**
     * position comes from setPosition; scrubPosition is the time chosen during a scrub and takes
     * precedence in update() while scrubbing is true.
     */
    private var position: Long = 0
    protected var scrubPosition: Long = 0

    private var scrubberShown = true
    private var scrubbing = false

    private var bufferedPosition: Long = 0
    /**
     * Only one of these is in effect. setKeyTimeIncrement sets the count to INDEX_UNSET,
     * setKeyCountIncrement sets the time to TIME_UNSET, and getPositionIncrement checks the time
     * field first.
     */
    private var keyCountIncrement = DEFAULT_INCREMENT_COUNT
    private var keyTimeIncrement = TIME_UNSET
    protected var currentDuration: Long = C.TIME_UNSET

    /**
     * Only the first adGroupCount entries are read, each paired with the played flag at the same
     * index.
     */
    private var adGroupTimesMs: LongArray? = null
    private var playedAdGroups: BooleanArray? = null
    private var adGroupCount = 0

    /**
     * Reused by getProgressText on every call to format the position text.
     */
    private val formatBuilder = StringBuilder()
    private val formatter: Formatter
    private val stopScrubbingRunnable: Runnable

    init {
        // Attributes are read first because scrubberPadding below depends on the three scrubber
        // sizes set there.
        attachAttributes(context, attrs)
        formatter = Formatter(formatBuilder, Locale.getDefault())
        // Posted after D-pad steps; it ends the scrub as not canceled.
        stopScrubbingRunnable =
            Runnable { stopScrubbing( /* canceled= */false) }
        scrubberPadding = ((Math.max(
            scrubberDisabledSize,
            Math.max(scrubberEnabledSize, scrubberDraggedSize)
        ) + 1) /
                2).toInt()

        // Focusable so the view receives the D-pad events handled in onKeyDown.
        isFocusable = true
        if (Util.SDK_INT >= 16) {
            maybeSetImportantForAccessibilityV16()
        }
    }

    private fun attachAttributes(context: Context, attrs: AttributeSet?) {
        // Each size and color falls back to a dimension or color resource. A color that isn't
        // given is derived from the played color or the ad marker color with a fixed alpha.
        val a =
            context.obtainStyledAttributes(attrs, R.styleable.AETNTimeBar, 0, 0)
        val resources: Resources = a.resources
        barHeight =
            a.getDimension(
                R.styleable.AETNTimeBar_bar_height,
                resources.getDimension(R.dimen.time_bar_default_height)
            )
        touchTargetHeight =
            a.getDimension(
                R.styleable.AETNTimeBar_touch_target_height,
                resources.getDimension(R.dimen.time_bar_default_touch_target_height)
            )
        adMarkerWidth =
            a.getDimension(
                R.styleable.AETNTimeBar_ad_marker_width,
                resources.getDimension(R.dimen.time_bar_default_ad_marker_width)
            )
        scrubberEnabledSize =
            a.getDimension(
                R.styleable.AETNTimeBar_scrubber_enabled_size,
                resources.getDimension(R.dimen.time_bar_default_scrubber_enabled_size)
            )
        scrubberDisabledSize =
            a.getDimension(
                R.styleable.AETNTimeBar_scrubber_disabled_size,
                resources.getDimension(R.dimen.time_bar_default_scrubber_disabled_size)
            )
        scrubberDraggedSize =
            a.getDimension(
                R.styleable.AETNTimeBar_scrubber_dragged_size,
                resources.getDimension(R.dimen.time_bar_default_scrubber_dragged_size)
            )
        scrubberShown = a.getBoolean(R.styleable.AETNTimeBar_scrubber_shown, true)
        // The default scrubber, buffered and unplayed colors derive from the resource played color.
        val defaultPlayedColor: Int = ContextCompat.getColor(context, R.color.time_bar_played_bar_color)
        val playedColor: Int =
            a.getInt(R.styleable.AETNTimeBar_played_color, defaultPlayedColor)
        val scrubberColor: Int = a.getInt(
            R.styleable.AETNTimeBar_scrubber_color, getDefaultScrubberColor(defaultPlayedColor)
        )
        playedPaint.color = playedColor
        scrubberPaint.color = scrubberColor
        scrubberPaint.isAntiAlias = true
        val bufferedColor: Int = a.getInt(
            R.styleable.AETNTimeBar_buffered_color, getDefaultBufferedColor(defaultPlayedColor)
        )
        bufferedPaint.color = bufferedColor
        val unplayedColor: Int = a.getInt(
            R.styleable.AETNTimeBar_unplayed_color, getDefaultUnplayedColor(defaultPlayedColor)
        )
        unplayedPaint.color = unplayedColor
        val adMarkerColor: Int =
            a.getInt(R.styleable.AETNTimeBar_ad_marker_color, ContextCompat.getColor(context, R.color.time_bar_ad_marker_color))

        adMarkerPaint.color = adMarkerColor
        val playedAdMarkerColor: Int =
            a.getInt(R.styleable.AETNTimeBar_played_ad_marker_color, getDefaultPlayedAdMarkerColor(adMarkerColor))
        playedAdMarkerPaint.color = playedAdMarkerColor
        // Recycled after the last read; the TypedArray must not be used after this.
        a.recycle()
    }

    override fun addListener(listener: TimeBar.OnScrubListener) {
        // Holds one listener only; a later call replaces the earlier one.
        scrubListener = listener
    }

    override fun removeListener(listener: TimeBar.OnScrubListener) {}

    override fun setKeyTimeIncrement(time: Long) {
        // check throws IllegalStateException for zero or a negative time.
        check(time > 0)
        keyCountIncrement = INDEX_UNSET
        keyTimeIncrement = time
    }

    override fun setKeyCountIncrement(count: Int) {
        check(count > 0)
        // E.g. a count of 20 on a 600000 ms duration gives 30000 ms per key step.
        keyCountIncrement = count
        keyTimeIncrement = TIME_UNSET
    }

    override fun setPosition(position: Long) {
        this.position = position
        // The content description is refreshed so accessibility services read the new time.
        contentDescription = getProgressText()
        update()
    }

    override fun setBufferedPosition(bufferedPosition: Long) {
        this.bufferedPosition = bufferedPosition
        update()
    }

    override fun setDuration(duration: Long) {
        this.currentDuration = duration
        // An unknown duration leaves no range to map a drag onto, so an active scrub is ended as
        // canceled.
        if (scrubbing && duration == TIME_UNSET) {
            stopScrubbing( /* canceled= */true)
        }
        update()
    }

    override fun setAdGroupTimesMs(
        adGroupTimesMs: LongArray?,
        playedAdGroups: BooleanArray?,
        adGroupCount: Int
    ) {
        // The arrays may be null only when the count is zero; otherwise check throws
        // IllegalStateException.
        check(
            adGroupCount == 0 || (adGroupTimesMs != null && playedAdGroups != null)
        )
        this.adGroupCount = adGroupCount
        this.adGroupTimesMs = adGroupTimesMs
        this.playedAdGroups = playedAdGroups
        update()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Disabling the view mid-scrub ends the scrub as canceled, so the listener still gets a
        // stop.
        if (scrubbing && !enabled) {
            stopScrubbing( /* canceled= */true)
        }
    }

    override fun getPreferredUpdateDelay(): Long {
        return 0
    }

    override fun onDraw(canvas: Canvas) {
        // Track segments are drawn first, so the playhead circle is painted over them.
        canvas.save()
        drawTimeBar(canvas)
        if (scrubberShown) {
            drawPlayhead(canvas)
        }
        canvas.restore()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Without a positive duration there is no time to map x onto, so the touch is not
        // consumed.
        if (!isEnabled || currentDuration <= 0) {
            return false
        }
        // Raw screen coordinates are converted to coordinates relative to this view.
        val touchPosition = resolveRelativeTouchPosition(event)
        val x = touchPosition.x
        val y = touchPosition.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Only a press inside seekBounds, the full touch-target band, starts a scrub;
                // other presses return false.
                if (isInSeekBar(x.toFloat(), y.toFloat())) {
                    startScrubbing()
                    positionScrubber(x.toFloat())
                    // scrubberPosition turns the new scrubberBar width back into a time, and
                    // update() then redraws from that time.
                    scrubPosition = this.scrubberPosition
                    update()
                    invalidate()
                    return true
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (scrubbing) {
                    lastCoarseScrubXPosition = x
                    positionScrubber(x.toFloat())
                    scrubPosition = this.scrubberPosition
                    scrubListener?.onScrubMove(this, scrubPosition)
                    update()
                    invalidate()
                    return true
                }
            }
            // UP ends the scrub as completed and CANCEL ends it as canceled; either is consumed
            // only if a scrub was active.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (scrubbing) {
                stopScrubbing(event.action == MotionEvent.ACTION_CANCEL)
                return true
            }
        }
        return false
    }



    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (!isEnabled) {
            return super.onKeyDown(keyCode, event)
        }
        // The step is computed once and applied in either direction.
        val positionIncrement = getPositionIncrement()
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                // Each step restarts the timeout, so scrubbing ends one second after the last key
                // press. A step that cannot move because the bar is at an end falls through to
                // super.
                if (scrubIncrementally(-positionIncrement)) {
                    removeCallbacks(stopScrubbingRunnable)
                    postDelayed(stopScrubbingRunnable, STOP_SCRUBBING_TIMEOUT_MS)
                    return true
                }
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                if (scrubIncrementally(positionIncrement)) {
                    removeCallbacks(stopScrubbingRunnable)
                    postDelayed(stopScrubbingRunnable, STOP_SCRUBBING_TIMEOUT_MS)
                    return true
                }
            }
            // Confirm keys end key scrubbing at once; the pending timeout is removed first so the
            // stop is not reported twice.
            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> if (scrubbing) {
                removeCallbacks(stopScrubbingRunnable)
                stopScrubbingRunnable.run()
                return true
            }
            else -> {}
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width is whatever the parent offers. The height is touchTargetHeight, capped by the
        // AT_MOST size, or the given size under EXACTLY.
        val heightMode: Int = MeasureSpec.getMode(heightMeasureSpec)
        var height: Int = MeasureSpec.getSize(heightMeasureSpec)
        height = when (heightMode) {
            MeasureSpec.AT_MOST -> {
                min(touchTargetHeight.toInt(), height)
            }
            MeasureSpec.EXACTLY -> {
                height
            }
            MeasureSpec.UNSPECIFIED -> {
                touchTargetHeight.toInt()
            }
            else -> {
                min(touchTargetHeight.toInt(), height)
            }
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // The touch band is centered vertically and the track is centered inside it; e.g. a 48 px
        // view with a 32 px target gives progressY 8, and a 4 px bar gives progressTop 8 + 14 =
        // 22, so the track spans 22 to 26.
        val progressY = (bottom - top - touchTargetHeight) / 2f
        val startX: Int = getPaddingLeft()
        val endX: Int = right - left - getPaddingRight()
        val progressTop = (touchTargetHeight - barHeight) / 2f + progressY
        seekBounds.set(startX, progressY.toInt(), endX, (progressY + touchTargetHeight).toInt())
        progressBar.set(
            seekBounds.left + scrubberPadding,
            progressTop.toInt(),
            seekBounds.right - scrubberPadding,
            (progressTop + barHeight).toInt()
        )
        // The track width may have changed, so the pixel edges are recomputed.
        update()
    }

    override fun onInitializeAccessibilityEvent(event: AccessibilityEvent) {
        super.onInitializeAccessibilityEvent(event)
        // Only selection events, such as the one sent after an accessibility scroll, carry the
        // time text.
        if (event.eventType == AccessibilityEvent.TYPE_VIEW_SELECTED) {
            event.text.add(getProgressText())
        }
        event.className = AETNTimeBar::class.java.name
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)
        // The node reports the ExoPlayer DefaultTimeBar class name, while the event above reports
        // this class's own name.
        info.className = "com.google.android.exoplayer2.ui.DefaultTimeBar"
        info.contentDescription = getProgressText()
        // Scroll actions are offered only when there is a positive duration to seek within.
        if (currentDuration <= 0) {
            return
        }
        // API 21 and later use action objects; API 16 to 20 use the int constants.
        if (Util.SDK_INT >= 21) {
            info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_FORWARD)
            info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_BACKWARD)
        } else if (Util.SDK_INT >= 16) {
            info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD)
            info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD)
        }
    }

    override fun performAccessibilityAction(action: Int, args: Bundle?): Boolean {
        // Each scroll step is a complete scrub: scrubIncrementally starts it and it is stopped
        // right away as not canceled. A selection event then announces the new time.
        if (super.performAccessibilityAction(action, args)) {
            return true
        }
        if (currentDuration <= 0) {
            return false
        }
        if (action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD) {
            if (scrubIncrementally(getPositionIncrement())) {
                stopScrubbing( /* canceled= */false)
            } else {
                return false
            }
        } else if (action == AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD) {
            if (scrubIncrementally(-getPositionIncrement())) {
                stopScrubbing( /* canceled= */false)
            } else {
                return false
            }
        } else {
            return false
        }
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED)
        return true
    }

    private fun maybeSetImportantForAccessibilityV16() {
        // Only the AUTO setting is upgraded, so an explicit value from layout or code is kept.
        if (importantForAccessibility == View.IMPORTANT_FOR_ACCESSIBILITY_AUTO) {
            setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES)
        }
    }

    /** @param positionChange The change in play position to be applied.
     * @return Returns whether scrubbing was moved by positionChange.
     */
    private fun scrubIncrementally(positionChange: Long): Boolean {
        if (currentDuration <= 0) {
            return false
        }
        // Starts from the time derived from the scrubber's pixel width, not from position; e.g.
        // duration 600000, a 600 px track and a 300 px scrubberBar give 300000, and +30000 gives
        // 330000, clamped to 0..duration.
        val scrubberPosition = this.scrubberPosition
        scrubPosition = Util.constrainValue(
            scrubberPosition + positionChange, 0, currentDuration
        )
        // At either end the clamp leaves the value unchanged, so false is returned and no scrub
        // starts.
        if (scrubPosition == scrubberPosition) {
            return false
        }
        if (!scrubbing) {
            startScrubbing()
        }
        scrubListener?.onScrubMove(this, scrubPosition)
        update()
        return true
    }

    private fun positionScrubber(xPosition: Float) {
        // Only the right edge moves; clamping pins a finger past either end to the track.
        scrubberBar.right = Util.constrainValue(
            xPosition.toInt(), progressBar.left, progressBar.right
        )
    }

    private fun resolveRelativeTouchPosition(motionEvent: MotionEvent): Point {
        // The buffers are allocated once and then reused, so the same Point object is returned and
        // overwritten on each call.
        if (locationOnScreen == null) {
            locationOnScreen = IntArray(2)
            touchPosition = Point()
        }
        getLocationOnScreen(locationOnScreen)
        touchPosition.set(
            motionEvent.rawX.toInt() - locationOnScreen!![0],
            motionEvent.rawY.toInt() - locationOnScreen!![1]
        )
        return touchPosition
    }

    private val scrubberPosition: Long
        get() = if (progressBar.width() <= 0 || currentDuration == TIME_UNSET) {
            0
        } else scrubberBar.width() * currentDuration / progressBar.width()

    private fun isInSeekBar(x: Float, y: Float): Boolean {
        return seekBounds.contains(x.toInt(), y.toInt())
    }

    private fun update() {
        // Both bars restart at the full track, and only their right edges are set from times; e.g.
        // a 600 px track, 600000 duration and 450000 buffered gives 450 px. Long multiplication
        // avoids Int overflow, and min keeps a time past the duration on the track.
        bufferedBar.set(progressBar)
        scrubberBar.set(progressBar)
        val newScrubberTime = if (scrubbing) scrubPosition else position
        if (currentDuration > 0) {
            val progressBarWidth = progressBar.width()
            val bufferedPixelWidth = (progressBarWidth.toLong() * bufferedPosition / currentDuration).toInt()
            bufferedBar.right = min(progressBar.left + bufferedPixelWidth, progressBar.right)
            val scrubberPixelWidth = (progressBarWidth.toLong() * newScrubberTime / currentDuration).toInt()
            scrubberBar.right = min(progressBar.left + scrubberPixelWidth, progressBar.right)
        } else {
            bufferedBar.right = progressBar.left
            scrubberBar.right = progressBar.left
        }
        // Only the seek band is invalidated, not the whole view.
        invalidate(seekBounds)
    }

    private fun drawTimeBar(canvas: Canvas) {
        // Painted back to front: unplayed, then buffered past the played edge, then played, then
        // ad markers.
        val progressBarHeight: Int = progressBar.height()
        val barTop = (progressBar.centerY() - progressBarHeight / 2)
        val barBottom = barTop + progressBarHeight
        // With no positive duration only the empty track is drawn.
        if (currentDuration <= 0) {
            canvas.drawRoundRect(RectF(progressBar.left.toFloat(), barTop.toFloat(), progressBar.right.toFloat(), barBottom.toFloat()),
                resources.getDimension(R.dimen.time_bar_vertical_radius),
                resources.getDimension(R.dimen.time_bar_horizontal_radius),
                unplayedPaint
            )
            return
        }
        val bufferedLeft = bufferedBar.left
        val bufferedRight = bufferedBar.right
        // progressLeft is the furthest of the buffered and played edges. The unplayed shape is
        // drawn only if track remains right of it, and it spans from scrubberBar.left to the track
        // end beneath the later layers.
        val progressLeft = max(max(progressBar.left, bufferedRight), scrubberBar.right)
        if (progressLeft < progressBar.right) {

            canvas.drawRoundRect(RectF(scrubberBar.left.toFloat(),barTop.toFloat(),progressBar.right.toFloat(),barBottom.toFloat()),
                resources.getDimension(R.dimen.time_bar_vertical_radius),
                resources.getDimension(R.dimen.time_bar_horizontal_radius),
                unplayedPaint
            )
        }
        // The buffered segment starts at the played edge so it does not cover the played part.
        val bufferedStart = max(bufferedLeft, scrubberBar.right)
        if (bufferedRight > bufferedStart) {
            canvas.drawRoundRect(RectF(bufferedStart.toFloat(), barTop.toFloat(), bufferedRight.toFloat(), barBottom.toFloat()),
                resources.getDimension(R.dimen.time_bar_vertical_radius),
                resources.getDimension(R.dimen.time_bar_horizontal_radius),
                bufferedPaint
            )
        }
        if (scrubberBar.width() > 0) {
            canvas.drawRoundRect(RectF(scrubberBar.left.toFloat(), barTop.toFloat(), scrubberBar.right.toFloat(), barBottom.toFloat()),
                resources.getDimension(R.dimen.time_bar_vertical_radius),
                resources.getDimension(R.dimen.time_bar_horizontal_radius),
                playedPaint
            )
        }
        // Each marker is centered on its time, then clamped inside the track; e.g. a 600 px track,
        // time 300000 of 600000 and a 4 px marker give an offset of 298, so left =
        // progressBar.left + 298.
        val adMarkerOffset: Float = adMarkerWidth / 2
        for (i in 0 until adGroupCount) {
            val adGroupTimeMs = Util.constrainValue(adGroupTimesMs!![i], 0, currentDuration)
            val markerPositionOffset = (progressBar.width() * adGroupTimeMs / currentDuration).toInt() - adMarkerOffset
            val markerLeft = progressBar.left + min(
                progressBar.width() - adMarkerWidth.toInt(),
                max(0, markerPositionOffset.toInt())
            )
            canvas.drawRect(
                markerLeft.toFloat(),
                barTop.toFloat(),
                markerLeft + adMarkerWidth,
                barBottom.toFloat(),
                if (playedAdGroups!![i]) playedAdMarkerPaint else adMarkerPaint
            )
        }
    }

    private fun drawPlayhead(canvas: Canvas) {
        // The circle is centered on the scrubber's right edge and vertically on the track.
        if (currentDuration <= 0) {
            return
        }
        val playheadRadius: Float = scrubberSize / 2
        canvas.drawCircle(
            Util.constrainValue(
                scrubberBar.right,
                scrubberBar.left,
                progressBar.right
            ).toFloat(),
            scrubberBar.centerY().toFloat(), playheadRadius, scrubberPaint
        )
    }

    private val scrubberSize: Float
        private get() {
            // The dragged size applies while scrubbing or focused; otherwise the size depends on
            // whether the view is enabled.
            val scrubberSize: Float =
                if (scrubbing || isFocused) {
                    scrubberDraggedSize
                } else if (isEnabled) {
                    scrubberEnabledSize
                } else {
                    scrubberDisabledSize
                }
            return scrubberSize
        }

    private fun startScrubbing() {
        scrubbing = true
        val parent: ViewParent? = parent
        // Stops a scrolling parent from taking over the gesture mid-drag; the listener gets the
        // start time from the scrubberBar width.
        parent?.requestDisallowInterceptTouchEvent(true)
        scrubListener?.onScrubStart(this, scrubberPosition)
    }

    private fun stopScrubbing(canceled: Boolean) {
        // The flag is cleared first, so the next update and draw use position again; the stop time
        // comes from the scrubberBar width.
        scrubbing = false
        val parent: ViewParent? = parent
        parent?.requestDisallowInterceptTouchEvent(false)
        invalidate()
        scrubListener?.onScrubStop(this, scrubberPosition, canceled)
    }

    private fun getProgressText(): String {
        // Formats the playback position, not the scrub time, with the shared builder.
        return Util.getStringForTime(formatBuilder, formatter, position)
    }


    private fun getPositionIncrement(): Long {
        // E.g. a count increment of 20 and duration 600000 give 30000; an unknown duration gives
        // 0, so key steps do not move the scrubber.
        return if (keyTimeIncrement == TIME_UNSET) {
            if (currentDuration == TIME_UNSET) 0 else currentDuration / keyCountIncrement
        } else {
            keyTimeIncrement
        }
    }

    /**
     * Converts dps to pxs.
     *
     * @param dps A value in dp (density independent pixels).
     * @return The equivalent value in px (pixels).
     */
    private fun dpToPx(displayMetrics: DisplayMetrics, dps: Int): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
        // + 0.5 = 5.
        return (dps * displayMetrics.density + 0.5f).toInt()
    }

    // Calculate the default value of scrubber color to the same color with 100% opacity.
    private fun getDefaultScrubberColor(playedColor: Int): Int {
        // Keeps the RGB bits and replaces the alpha with 0xFF; e.g. 0x80FF0000 becomes 0xFFFF0000.
        return 255 shl 24 or (playedColor and 0x00FFFFFF)
    }

    // Calculate the default value of unplayed color to the same color with 20% opacity.
    private fun getDefaultUnplayedColor(playedColor: Int): Int {
        val unplayedAlpha = 0x33 /* 20% opacity */
        // E.g. played 0xFF2196F3 gives 0x332196F3.
        return unplayedAlpha shl 24 or (playedColor and 0x00FFFFFF)
    }

    // Calculate the default value of buffered color to the same color with 80% opacity.
    private fun getDefaultBufferedColor(playedColor: Int): Int {
        val bufferedAlpha = 0xCC /* 80% opacity */
        return bufferedAlpha shl 24 or (playedColor and 0x00FFFFFF)
    }

    private fun getDefaultPlayedAdMarkerColor(adMarkerColor: Int): Int {
        val playedAdMarkerAlpha = 51 /* 20% opacity */
        // 51 is 0x33, the same alpha as the default unplayed color.
        return playedAdMarkerAlpha shl 24 or (adMarkerColor and 0x00FFFFFF)
    }

    /**
     * Stays null until addListener; every call site uses a safe call, so no listener just skips
     * the callbacks.
     */
    private var scrubListener: TimeBar.OnScrubListener? = null

    /**
     * Filled by resolveRelativeTouchPosition on each touch event.
     */
    private var locationOnScreen: IntArray? = null
    protected var touchPosition: Point = Point()

    /** Last x coordinate (in pixels) at which the time bar was touched while scrubbing. */
    private var lastCoarseScrubXPosition = 0

    private var fineScrubYThreshold = 0
}
