/*
 * Covers the whole activity window with a backdrop, a filled circle centered on the cast menu
 * button, a transparent hole over that button and a title. Callers pass the menu item to
 * setMenuButton and then call show, which adds the view to the activity's decor view. The button
 * position is recomputed on every draw. A tap fades the view out, notifies the dismiss listener,
 * stores a flag in the default shared preferences and detaches the view. With the single-time
 * attribute on, show does nothing once that flag is stored.
 */
package com.brarelix.android.chromecast.view.overlay

import android.app.Activity
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.preference.PreferenceManager
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import com.brarelix.android.chromecast.R
import com.brarelix.android.core.extensions.EMPTY
import com.brarelix.android.core.typeface.TypefaceProvider

/**
 * The parent View gets the constructor context wrapped in the overlay style, so styled attributes
 * fall back to that style.
 */
class ChromecastOverlay(context: Context, attrs: AttributeSet?) : View(
    ContextThemeWrapper(context, R.style.Chromecast_IntroductionOverlay),
    attrs,
    0
), ChromecastIntroductionOverlay {

    /**
     * Preference key for the flag that the overlay was dismissed; wasOverlayShown reads it.
     */
    private val OVERLAY_SHOWN_KEY = "OVERLAY_SHOWN_KEY"
    private val VISIBLE_VALUE = 1.0f
    private val INVISIBLE_VALUE = 0.0f
    private val ANIMATION_DURATION = 1000L
    private val LINE_SPACING_ADD = 1.0f
    private val LINE_SPACING_MULTIPLY = 0.0f

    /**
     * When true, showOverlay skips adding the view once the shown flag is stored.
     */
    private var isSingleTime = false
    private var overlayRadius = 0.0f
    private var overlayTitle = String.EMPTY
    private var isOverlayVisible = false

    private var buttonHolePaint = Paint()
    private var overlayPaint = Paint()
    private var titleTextPaint = TextPaint()
    private var overlayBackgroundPaint = Paint()
    private var castButton: View? = null
    /**
     * Half the action view's width, measured when setMenuButton runs; it is non-null whenever
     * castButton is non-null, which show enforces before drawing.
     */
    private var castButtonHoleRadius: Float? = 0.0f
    private var castButtonBackgroundColor: Int? = Color.BLACK
    private var castButtonCenterX: Float = 0.0f
    private var castButtonCenterY: Float = 0.0f
    /**
     * Keeps the unwrapped constructor context, because remove and showOverlay cast it to Activity;
     * a non-Activity context makes them throw ClassCastException.
     */
    private var activityContext: Context = context
    private var onOverlayDismissListener: OnOverlayDismissedListener? = null

    constructor(context: Context) : this(context, null)

    init {
        applyStyleAttributes(attrs)
    }

    private fun applyStyleAttributes(attrs: AttributeSet?) {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ChromecastOverlay, 0, 0
        )
        isSingleTime = typedArray.getBoolean(0, false)
        setupCastButtonHole(typedArray)
        setupOverlay(typedArray)
        setupOverlayTitle(typedArray)
        // The typed array must be recycled after every setup step has read from it.
        typedArray.recycle()
    }

    private fun setupCastButtonHole(typedArray: TypedArray) {
        castButtonBackgroundColor =
            typedArray.getColor(R.styleable.ChromecastOverlay_buttonBackgroundColor, Color.BLACK)
        buttonHolePaint.color = Color.BLACK
        // CLEAR mode erases pixels already drawn, so the circle drawn with this paint becomes a
        // see-through hole.
        buttonHolePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        buttonHolePaint.isAntiAlias = true
        // Drawing into an offscreen hardware layer keeps the CLEAR erase inside this view, so the
        // button underneath shows through instead of a black spot.
        setLayerType(LAYER_TYPE_HARDWARE, buttonHolePaint)
    }

    private fun setupOverlay(typedArray: TypedArray) {
        val overlayColor = typedArray.getColor(R.styleable.ChromecastOverlay_overlayColor, Color.WHITE)
        val overlayBackgroundColor = typedArray.getColor(R.styleable.ChromecastOverlay_overlayBackgroundColor, Color.BLACK)
        overlayRadius = typedArray.getFloat(R.styleable.ChromecastOverlay_overlayRadius, 0f)
        overlayPaint.isAntiAlias = true
        overlayPaint.color = overlayColor
        overlayBackgroundPaint.isAntiAlias = true
        overlayBackgroundPaint.color = overlayBackgroundColor
        // A tap anywhere on the overlay starts dismissal; the shown flag is written here right
        // away and again when the fade ends.
        setOnClickListener {
            fadeOut()
            castButton?.setBackgroundColor(Color.TRANSPARENT)
            setOverlayShown()
        }
    }

    private fun setupOverlayTitle(typedArray: TypedArray) {
        overlayTitle = typedArray.getString(R.styleable.ChromecastOverlay_overlayTitle) ?: String.EMPTY
        val overlayTitleTextColor = typedArray.getColor(R.styleable.ChromecastOverlay_overlayTitleTextColor, Color.BLACK)
        // Used only when the layout gives no title text size; it reads the float value of the
        // dimension resource.
        val defaultTitleTextSize = getOVerlayTitleTextSize()
        val overlayTitleTextSize = typedArray.getDimension(R.styleable.ChromecastOverlay_overlayTitleTextSize, defaultTitleTextSize)
        val typeface = TypefaceProvider.getCustomTypeface(typedArray.getInt(R.styleable.ChromecastOverlay_name, 4))
        titleTextPaint.textSize = overlayTitleTextSize
        titleTextPaint.color = overlayTitleTextColor
        setLayerType(LAYER_TYPE_HARDWARE, titleTextPaint)
        titleTextPaint.isAntiAlias = true
        titleTextPaint.typeface = typeface
    }

    private fun getOVerlayTitleTextSize(): Float {
        val titleTextSizeValue = TypedValue()
        resources.getValue(R.dimen.overlay_title_text_size, titleTextSizeValue, true)
        return titleTextSizeValue.float
    }

    override fun setOnOverlayDismissListener(listener: OnOverlayDismissedListener) {
        onOverlayDismissListener = listener
    }

    override fun remove() {
        isOverlayVisible = false
        // The overlay lives directly in the decor view, so removing it there detaches it from the
        // window.
        val rootView = ((activityContext as Activity).window.decorView as ViewGroup)
        rootView.removeView(this)
    }

    override fun show() {
        // Drawing needs the button's view and hole radius, so setMenuButton with an item that has
        // an action view must come first.
        castButton ?: throw IllegalStateException("Cast button must be set")
        showOverlay()
    }

    private fun showOverlay() {
        if (isSingleTime && wasOverlayShown()) return
        // Guards against adding the view twice, which would throw because it already has a parent.
        if (!isOverlayVisible) {
            isOverlayVisible = true
            val rootView = ((activityContext as Activity).window.decorView as ViewGroup)
            rootView.addView(this)
        }
    }

    override fun setMenuButton(menuButton: MenuItem): ChromecastIntroductionOverlay {
        setupCastButton(menuButton)
        return this
    }

    private fun setupCastButton(castButton: MenuItem) {
        this.castButton = castButton.actionView
        // If the action view has not been laid out yet, its width is 0 and the hole radius is 0.
        this.castButtonHoleRadius = this.castButton?.width?.div(2)?.toFloat()
    }

    private fun restoreAlphaAfterOutAnimation() {
        // The fade leaves alpha at 0; resetting it to 1 lets a later show draw the overlay
        // visibly.
        alpha = VISIBLE_VALUE
    }

    private fun setOverlayShown() {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        preferences.edit().putBoolean(OVERLAY_SHOWN_KEY, true).apply()
    }

    private fun wasOverlayShown(): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(OVERLAY_SHOWN_KEY, false)
    }

    private fun fadeOut() {
        animate()
            .alpha(INVISIBLE_VALUE)
            .setDuration(ANIMATION_DURATION)
            .withEndAction { onFadeOutEnded() }
            .start()
    }

    private fun onFadeOutEnded() {
        onOverlayDismissListener?.onOverlayDismissed()
        setOverlayShown()
        remove()
        // Removal runs before alpha is restored, so the view is never fully opaque again while it
        // is still attached.
        restoreAlphaAfterOutAnimation()
    }

    override fun onDraw(canvas: Canvas) {
        drawIntroductionOverlay(canvas)
        super.onDraw(canvas)
    }

    /**
     * The order matters: the hole clears both the backdrop and the circle, and the title goes on
     * top of all three.
     */
    private fun drawIntroductionOverlay(canvas: Canvas) {
        calculateButtonPosition(castButton)
        drawOverlayBackground(canvas)
        drawIntroductionOverlayCircle(canvas)
        drawCastButtonHole(canvas)
        drawIntroductionOverlayTitle(canvas)
    }

    private fun calculateButtonPosition(castButton: View?) {
        val castButtonLocation = Rect()
        // Window coordinates match this view because it is added to the decor view; a null button
        // leaves the rectangle empty, giving a center of 0,0.
        castButton?.getGlobalVisibleRect(castButtonLocation)
        this.castButtonCenterX = castButtonLocation.centerX().toFloat()
        this.castButtonCenterY = castButtonLocation.centerY().toFloat()
    }

    private fun drawIntroductionOverlayTitle(canvas: Canvas) {
        val overlayTitle = StaticLayout(
            this.overlayTitle,
            this.titleTextPaint,
            canvas.width,
            Layout.Alignment.ALIGN_NORMAL,
            LINE_SPACING_ADD,
            LINE_SPACING_MULTIPLY,
            false
        )
        canvas.save()
        val radius = calculateOverlayRadius()
        val x = calculateTitleTextPositionX(radius)
        // The title starts a third of the overlay radius below the top of the view.
        canvas.translate(x, radius / 3)
        overlayTitle.draw(canvas)
        canvas.restore()
    }

    /**
     * Returns the left edge of the title: the circle's left edge clamped at 0, plus a tenth of the
     * unclamped radius as margin.
     */
    private fun calculateTitleTextPositionX(overlayRadius: Float): Float {
        val margin = overlayRadius.div(10)
        var radius = overlayRadius
        val screenWidth = width
        val circleWidth = screenWidth - castButtonCenterX
        // This reduces to radius > castButtonCenterX. For example, with center 1000 and radius
        // 600, x is 400 + 60 = 460; with radius 1200 the radius becomes 1000 and x is 0 + 120 =
        // 120.
        val isCircleOutOfScreen = screenWidth - castButtonCenterX + radius > screenWidth
        if (isCircleOutOfScreen) {
            radius = screenWidth - circleWidth
        }
        return castButtonCenterX - radius + margin
    }

    private fun drawCastButtonHole(canvas: Canvas) {
        // Gives the button a solid background inside the hole on every draw; the tap handler sets
        // it back to transparent.
        castButton?.setBackgroundColor(castButtonBackgroundColor ?: 0)
        canvas.drawCircle(castButtonCenterX, castButtonCenterY, castButtonHoleRadius!!, buttonHolePaint)
    }

    private fun drawOverlayBackground(canvas: Canvas) {
        canvas.drawPaint(overlayBackgroundPaint)
    }

    private fun drawIntroductionOverlayCircle(canvas: Canvas) {
        val radius = calculateOverlayRadius()
        canvas.drawCircle(castButtonCenterX, castButtonCenterY, radius, overlayPaint)
    }

    private fun calculateOverlayRadius(): Float {
        val screenSize = Math.max(width, height).toFloat()
        val circleRadiusFactor = TypedValue()
        resources.getValue(R.dimen.chromecast_overlay_radius_faactor, circleRadiusFactor, true)
        // A zero overlayRadius attribute selects a size derived from the screen: the longer side
        // times the factor resource, minus the button's y. For example, 1920 × 0.5 − 100 = 860.
        return when (overlayRadius) {
            0.0f -> screenSize.times(circleRadiusFactor.float) - castButtonCenterY
            else -> overlayRadius
        }
    }
}
