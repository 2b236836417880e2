package com.brarelix.android.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.brarelix.android.core.typeface.TypefaceProvider

/**
 * A text view that shows one icon-font glyph and flips its selected state on every click.
 */
class IconView : AppCompatTextView, View.OnClickListener {

    private var listener: View.OnClickListener? = null
    private val alphaEnabled = 1f
    private val alphaDisabled = .3f

    /**
     * Instantiate a new IconView.
     *
     * @param context The Context the view is running in, through which it can
     * access the current theme, resources, etc.
     */
    constructor(context: Context): this(context, null)

    /**
     * An additional constructor for the class, the same as above except it has
     * attributes passed into it
     *
     * @param context The Context the view is running in, through which it can
     * access the current theme, resources, etc.
     * @param attrs The attributes of the XML tag that is inflating the view.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) : super(context, attrs, defStyle) {
        init(attrs, defStyle)
    }

    private fun init(attrs: AttributeSet?, defStyle: Int) {
        switchOnClickListener()
        setTypeface()
        attachAttributes(attrs, defStyle)
    }

    private fun switchOnClickListener() {
        // The view registers itself as the real listener, so onClick can toggle selection before
        // forwarding.
        super.setOnClickListener(this)
    }

    private fun setTypeface() {
        // 2 selects the icon font typeface
        val customTypeface = TypefaceProvider.getCustomTypeface(2)
        setTypeface(customTypeface)
    }

    private fun attachAttributes(attrs: AttributeSet?, defStyle: Int) {
        val icon = context.obtainStyledAttributes(attrs, R.styleable.IconView, defStyle, 0)
        // The font_icon attribute is read as a character code. When it is missing, code 0 is used.
        setIcon(icon.getInt(R.styleable.IconView_font_icon, 0))
        icon.recycle()
    }

    private fun setIcon(fontIconValue: Int) {
        text = fontIconValue.toChar().toString()
    }

    fun setIcon(icon: FontIcon) {
        text = icon.toString()
    }

    /**
     * Super is not called, so the view stays its own listener and the caller's listener runs after
     * the toggle.
     */
    override fun setOnClickListener(l: View.OnClickListener?) {
        listener = l
    }

    override fun onClick(view: View) {
        isSelected = !isSelected
        listener?.onClick(view)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // A disabled view is dimmed to 30% opacity.
        alpha = if (enabled) alphaEnabled else alphaDisabled
    }
}
