/*
 * An image view whose height follows its width: after the normal measure pass, it replaces the
 * measured height with the width times the aspectRatio attribute, which defaults to 1.
 */
package com.brarelix.android.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Image view whose measured height is its measured width multiplied by the aspect ratio attribute
 */
public class AspectRatioImageView : AppCompatImageView {

    private var aspectRatio: Float? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.attachAttributes(attrs, defStyleAttr)
    }

    private fun attachAttributes(attrs: AttributeSet?, defStyle: Int) {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.aspect_ratio_image_view, defStyle, 0)
        this.aspectRatio = attributes.getFloat(R.styleable.aspect_ratio_image_view_aspectRatio, 1.0f)
        attributes.recycle()
    }

    private fun setImageViewHeight() {
        aspectRatio?.let {
            // For example, a measured width of 300 and a ratio of 0.5625 give 168.75, which
            // Math.round turns into a height of 169.
            val height = Math.round(measuredWidth * it)
            setMeasuredDimension(measuredWidth, height)
            requestLayout()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setImageViewHeight()
    }
}
