package com.brarelix.android.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.annotation.ColorInt
import androidx.annotation.Dimension
import androidx.core.content.ContextCompat
import com.brarelix.android.core.typeface.TypefaceProvider
import java.util.concurrent.TimeUnit

class AETNSeekBarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.seekBarStyle
) : FrameLayout(context, attrs, defStyleAttr), AETNBaseSeekBar.OnDrawListener, SeekBarDelegate {

    private lateinit var baseSeekBar: AETNBaseSeekBar
    private lateinit var durationBox: DurationBox

    private var shouldDrawDuration = false
    private var thumbVisible = true
    private var seekBarEnabled = true
    private var duration: Long = 0
    private var currentPosition: Long = 0
    private var durationBoxEnabled = false
    private var progressDrawable: Drawable? = null

    @Dimension
    private var textSize = 0f

    @Dimension
    private var boxWidth = 0f

    @Dimension
    private var boxHeight = 0f

    @Dimension
    private var boxRadius = 0f

    @ColorInt
    private var boxBackgroundColor = 0

    @ColorInt
    private var textColor = 0
    private val thumbCoordinates = PointF()

    private var boxTypeface: Typeface? = null

    init {
        init(attrs, defStyleAttr)
    }

    private fun init(attrs: AttributeSet?, defStyle: Int) {
        // A ViewGroup skips onDraw by default, and the duration box is drawn in onDraw.
        setWillNotDraw(false)
        // Must run before the children are built, because initSeekBarCore and initDurationBox read
        // the fields it fills.
        applyAttributes(attrs, defStyle)
        // clear the layout padding
        setPadding(0, 0, 0, 0)
        initRootView()
        initSeekBarCore()
        initDurationBox()
    }

    private fun initSeekBarCore() {
        baseSeekBar = AETNBaseSeekBar(context)
        baseSeekBar.setDelegateListener(this)
        baseSeekBar.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER
        }
        addView(baseSeekBar)
        baseSeekBar.setThumbVisibility(thumbVisible)
        baseSeekBar.isEnabled = seekBarEnabled
        progressDrawable?.let {
            baseSeekBar.progressDrawable = it
        }
    }

    /**
     * Creates the duration box and applies the styled properties to it
     */
    private fun initDurationBox() {
        // This layout is passed as the SeekBarDelegate, so the box can read the thumb coordinate.
        durationBox = DurationBox(context, this)
        durationBox.setBoxPaintProperties(boxBackgroundColor)
        // The typeface set in applyAttributes must be non-null here, or the cast throws.
        durationBox.setTextPaintProperties(textColor, textSize, boxTypeface as Typeface)
        durationBox.setBoxBoundsProperties(boxWidth, boxHeight, boxRadius)
    }

    private fun initRootView() {
        // The listener returns whatever the seek bar returns, so touches anywhere in the layout
        // move it.
        setOnTouchListener { _: View, event: MotionEvent ->
            // dispatch touch events to seekbar core
            baseSeekBar.dispatchTouchEvent(event)
        }
    }

    private fun applyAttributes(attrs: AttributeSet?, defStyle: Int) {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.AETNSeekBarLayout, defStyle, 0)
        // customization attributes
        durationBoxEnabled = attributes.getBoolean(R.styleable.AETNSeekBarLayout_box_enabled, true)
        // typeface
        setDurationBoxTypeface(attributes.getInt(R.styleable.AETNSeekBarLayout_name, 4))
        // getDimension yields pixels, so box sizes and text size are pixel values.
        textSize = attributes.getDimension(R.styleable.AETNSeekBarLayout_box_progress_text_size,
                context.resources.getDimension(R.dimen.duration_box_progress_default_text_size))
        boxWidth = attributes.getDimension(R.styleable.AETNSeekBarLayout_box_width,
                context.resources.getDimension(R.dimen.duration_box_default_width))
        boxHeight = attributes.getDimension(R.styleable.AETNSeekBarLayout_box_height,
                context.resources.getDimension(R.dimen.duration_box_default_height))
        boxRadius = attributes.getDimension(R.styleable.AETNSeekBarLayout_box_radius,
                context.resources.getDimension(R.dimen.duration_box_default_radius))
        val defaultBackgroundColor = ContextCompat.getColor(context, android.R.color.white)
        boxBackgroundColor = attributes.getColor(R.styleable.AETNSeekBarLayout_box_background_color, defaultBackgroundColor)
        val defaultTextColor = ContextCompat.getColor(context, android.R.color.black)
        textColor = attributes.getColor(R.styleable.AETNSeekBarLayout_box_progress_text_color, defaultTextColor)
        // thumb visibility
        thumbVisible = attributes.getBoolean(R.styleable.AETNSeekBarLayout_thumb_visible, true)
        // seek bar active status
        seekBarEnabled = attributes.getBoolean(R.styleable.AETNSeekBarLayout_seek_bar_enabled, true)
        // progress drawable
        progressDrawable = attributes.getDrawable(R.styleable.AETNSeekBarLayout_progress_drawable)
        attributes.recycle()
    }

    private fun setDurationBoxTypeface(indicator: Int) {
        // sets the provided typeface
        boxTypeface = TypefaceProvider.getCustomTypeface(indicator)
        // indicator 4 gets a bold variant of the provided typeface
        if (indicator == 4) {
            boxTypeface = Typeface.create(boxTypeface, Typeface.BOLD)
        }
    }

    /**
     * Returns the thumb coordinate for the composed view
     * Composed view is simply adjusted for the thumb's x position
     * So it can have the same x coordinate as used in thumb
     */
    override fun getThumbCoordinate(): PointF {
        return thumbCoordinates
    }

    /**
     * Called by [AETNBaseSeekBar] each time it draws, so the box is redrawn along with it
     *
     * @param viewIsTouch whether the thumb is being dragged; the box is only drawn
     * when it is enabled as well
     */
    override fun delegateDraw(viewIsTouch: Boolean) {
        // touch motions must be checked to draw the box properly
        shouldDrawDuration = viewIsTouch && durationBoxEnabled
        // Runs on every seek bar draw, so the box shows or hides in step with each frame.
        invalidate()
    }

    /**
     * Duration of the media
     *
     * @param duration media duration
     */
    fun setDuration(duration: Long) {
        this.duration = duration
        durationBox.setDuration(duration)
    }

    /**
     * Current position of the media playback
     *
     * @param position position on which playback currently is
     */
    fun setPosition(position: Long) {
        currentPosition = position
        durationBox.setPosition(position)
        // The position must use the same units as max; toInt truncates anything beyond the Int
        // range.
        baseSeekBar.progress = currentPosition.toInt()
    }

    fun durationBoxEnabled(enabled: Boolean) {
        durationBoxEnabled = enabled
    }

    fun getSeekBar(): SeekBar {
        return baseSeekBar
    }

    val progress: Int
        get() = baseSeekBar.progress

    fun getMax(): Int {
        return baseSeekBar.max
    }

    fun setMax(max: Int) {
        baseSeekBar.max = max
    }

    fun setOnSeekBarChangeListener(listener: SeekBar.OnSeekBarChangeListener) {
        baseSeekBar.setOnSeekBarChangeListener(listener)
    }

    @Synchronized
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (shouldDrawDuration) {
            val save = canvas.save()
            // Thumb bounds are relative to the seek bar's padded content, so the canvas is shifted
            // by that padding first.
            canvas.translate(baseSeekBar.paddingLeft.toFloat(), baseSeekBar.paddingTop.toFloat())
            updateThumbCoordinates()
            durationBox.onDraw(canvas)
            canvas.restoreToCount(save)
        }
    }

    private fun updateThumbCoordinates() {
        // This is the thumb's left edge. Example with boxWidth 100, width 500 and paddingRight 16:
        // a left of 20 is pinned to 50, a left of 420 stays (486 ≤ 500), and a left of 450 becomes
        // 434.
        var xPosition = baseSeekBar.thumb.bounds.left.toFloat()
        val halfOfBoxWidth = boxWidth / 2
        if (xPosition < halfOfBoxWidth) {
            // box is wider than the space before the thumb, so pin it to the start
            xPosition = halfOfBoxWidth
        } else {
            if (xPosition + halfOfBoxWidth + baseSeekBar.paddingRight > baseSeekBar.width) {
                // pin the box to the end, otherwise at the end of the media it would be
                // drawn outside of the canvas
                xPosition = baseSeekBar.width - halfOfBoxWidth - baseSeekBar.paddingRight
            }
        }
        // The y value is always 0; only x follows the thumb.
        thumbCoordinates[xPosition] = 0f
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // override to add box support
        shouldDrawDuration = event.action == MotionEvent.ACTION_MOVE && durationBoxEnabled
        return super.onTouchEvent(event)
    }

    /**
     * get the progress in seconds
     *
     * @param videoDuration video duration in seconds, used to calculate the progress
     */
    fun getProgress(videoDuration: Long): Long {
        val max: Int = getMax()
        val progress: Int = this.progress
        // The math runs in Long milliseconds before converting back. Example: 120 s at progress 30
        // of max 100 gives 36000 ms, or 36 s. A max of 0 throws ArithmeticException.
        return TimeUnit.MILLISECONDS.toSeconds(TimeUnit.SECONDS.toMillis(videoDuration) * progress / max)
    }
}
