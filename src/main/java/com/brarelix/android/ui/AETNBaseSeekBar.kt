/*
 * A seek bar that reads a tinted thumb drawable from styled attributes, sets a fixed progress
 * drawable, and reports each draw to one registered listener with whether the latest touch event
 * was a drag. All constructors lead to init, which reads the attributes before applying them.
 * setDelegateListener must be called before the first draw, because onDraw reads the lateinit
 * listener and throws if it is unset.
 */
package com.brarelix.android.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat

class AETNBaseSeekBar : AppCompatSeekBar {
    private var thumbVisible = false
    private var viewIsTouch = false

    @ColorInt
    private var thumbColor = 0
    private lateinit var thumbDrawable: Drawable
    private lateinit var delegateListener: OnDrawListener

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, androidx.appcompat.R.attr.seekBarStyle)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs, defStyleAttr)
    }

    private fun applyAttributes(attrs: AttributeSet?, defStyle: Int) {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.AETNBaseSeekBar, defStyle, 0)
        val defaultColor = ContextCompat.getColor(context, android.R.color.white)
        thumbColor = attributes.getColor(R.styleable.AETNBaseSeekBar_thumbColor, defaultColor)
        // Falls back to the library thumb when the attribute is absent; the !! throws if that
        // resource cannot be loaded.
        thumbDrawable = attributes.getDrawable(R.styleable.AETNBaseSeekBar_thumbDrawable) ?: ContextCompat.getDrawable(context, R.drawable.aetn_seek_bar_thumb)!!
        attributes.recycle()
    }

    private fun init(attrs: AttributeSet?, defStyle: Int) {
        applyAttributes(attrs, defStyle)
        // SRC_ATOP paints thumbColor only over the drawable's opaque pixels, so the thumb keeps
        // its shape.
        thumbDrawable.setColorFilter(thumbColor, PorterDuff.Mode.SRC_ATOP)
        thumb = thumbDrawable
        progressDrawable = ContextCompat.getDrawable(context, R.drawable.aetn_seek_bar)
        // splitTrack exists from API 21; false draws the track unbroken under the thumb.
        if (Build.VERSION.SDK_INT >= 21) {
            splitTrack = false
        }
    }

    @Synchronized
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        notifyDelegatesAboutDraw(viewIsTouch)
    }

    private fun notifyDelegatesAboutDraw(isTouched: Boolean) {
        delegateListener.delegateDraw(isTouched)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only ACTION_MOVE sets the flag, so a down or up event clears it and the next draw
        // reports false.
        viewIsTouch = event.action == MotionEvent.ACTION_MOVE
        return super.onTouchEvent(event)
    }

    fun setDelegateListener(delegateListener: OnDrawListener) {
        this.delegateListener = delegateListener
    }

    fun setThumbVisibility(visible: Boolean) {
        thumbVisible = visible
        if (!visible) {
            thumb = ShapeDrawable()
            // Zeroes left and right padding but keeps top and bottom, so the track spans the full
            // width.
            setPadding(0, paddingTop, 0, paddingBottom)
        }
    }

    interface OnDrawListener {
        fun delegateDraw(viewIsTouch: Boolean)
    }
}
