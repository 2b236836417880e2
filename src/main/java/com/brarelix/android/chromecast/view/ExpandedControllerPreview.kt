/*
 * Shows a preview image with a description that the user can toggle. Each tap anywhere on the view
 * hides or shows the description, swaps the info and close icons, and switches the image's colour
 * filter. The only state is the description's visibility, so its starting value comes from the
 * inflated layout.
 */
package com.brarelix.android.chromecast.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brarelix.android.chromecast.R
import com.brarelix.android.ui.IconView

class ExpandedControllerPreview @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val PREVIEW_DESCRIPTION_OVERLAY = Color.parseColor("#80000000")
    /**
     * A colour of 0 has zero alpha, so passing it to ImageView's colour filter leaves the image as
     * drawn.
     */
    private var PREVIEW_DESCRIPTION_NO_OVERLAY = 0
    private lateinit var previewDescription: TextView
    private lateinit var closeIcon: IconView
    private lateinit var infoIcon: IconView
    private lateinit var previewImageView: ImageView

    init {
        init()
    }

    private fun init() {
        val view = LayoutInflater.from(context).inflate(R.layout.expanded_controller_preview, this, true)
        previewDescription = view.findViewById(R.id.preview_description_text_view)
        infoIcon = view.findViewById(R.id.info_image_button)
        closeIcon = view.findViewById(R.id.close_image_button)
        previewImageView = view.findViewById(R.id.preview_image_view)
        initPreviewView()
    }

    // Toggles the description and darkens the preview image while it is shown
    private fun initPreviewView() {
        setOnClickListener { view ->
            if (previewDescription.visibility == View.VISIBLE) {
                previewDescription.visibility = View.GONE
                showPreviewIcon(false)
                previewImageView.setColorFilter(PREVIEW_DESCRIPTION_NO_OVERLAY)
            } else {
                previewDescription.visibility = View.VISIBLE
                showPreviewIcon(true)
                previewImageView.setColorFilter(PREVIEW_DESCRIPTION_OVERLAY)
            }
        }
    }

    /**
     * The two icons always take opposite visibilities: close while the description shows, info
     * while it is hidden.
     */
    private fun showPreviewIcon(previewDescriptionVisible: Boolean) {
        if (previewDescriptionVisible) {
            infoIcon.visibility = View.GONE
            closeIcon.visibility = View.VISIBLE
        } else {
            infoIcon.visibility = View.VISIBLE
            closeIcon.visibility = View.GONE
        }
    }
}
