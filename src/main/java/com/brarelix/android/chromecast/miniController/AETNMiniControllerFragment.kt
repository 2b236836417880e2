/*
 * Uses a custom mini controller layout and wires its views to the inherited uiMediaController, so
 * that the title, artwork, seek bar and play/pause icon follow the current cast item.
 * onViewCreated first builds the orientation handler around the container, then binds each view.
 * Tapping the root or the arrow opens the expanded controller, and the root is hidden while there
 * is no media session. Configuration changes pass the new orientation to the handler.
 */
package com.brarelix.android.chromecast.miniController

import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.brarelix.android.chromecast.R
import com.brarelix.android.chromecast.view.MiniControllerMediaControls
import com.brarelix.android.chromecast.view.MiniControllerOrientationHandler
import com.brarelix.android.ui.AETNSeekBarLayout
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.media.ImageHints
import com.google.android.gms.cast.framework.media.widget.MiniControllerFragment

class AETNMiniControllerFragment : MiniControllerFragment() {

    private lateinit var orientationHandler: MiniControllerOrientationHandler

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view that super builds is discarded, and the custom layout returned here becomes the
        // fragment's view that the bind methods search.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_mini_controller, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Order matters here: the handler must exist before onConfigurationChanged reads the
        // lateinit field, and it reads this.view, which is set only once onCreateView has
        // returned.
        setUpOrientationHandler()
        bindView(view)
    }

    private fun setUpOrientationHandler() {
        orientationHandler = MiniControllerOrientationHandler(requireContext()).apply {
            // The non-null assertion throws if the layout has no miniControllerContainer.
            setView(this@AETNMiniControllerFragment.view?.findViewById<ConstraintLayout>(R.id.miniControllerContainer)!!)
        }
    }

    private fun bindView(rootView: View?) {
        rootView?.apply {
            bindMiniControllerFragment(this)
            bindTitle()
            bindProgressBar()
            bindPreviewImage()
            bindArrowUpView()
            bindMiniControllerMediaControls(this)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // This relies on onViewCreated having run, because an earlier call would read the
        // uninitialized lateinit handler.
        orientationHandler.orientationChanged(newConfig.orientation)
    }

    private fun bindMiniControllerFragment(rootView: View) {
        uiMediaController.apply {
            bindViewToLaunchExpandedController(rootView)
            // The root stays GONE while no media session is active and shows when one is.
            bindViewVisibilityToMediaSession(rootView, View.GONE)
        }
    }

    private fun bindMiniControllerMediaControls(rootView: View) {
        val miniControllerMediaControls = rootView.findViewById<MiniControllerMediaControls>(R.id.mini_controller_media_controls)
        // The icons come from MiniControllerMediaControls and are cast to Drawable, so a null icon
        // throws here. No stop icon or loading indicator is passed, and the toggle is not hidden
        // while loading.
        uiMediaController.bindImageViewToPlayPauseToggle(
            view?.findViewById(R.id.playPauseImageView),
            miniControllerMediaControls.playIconDrawable as Drawable,
            miniControllerMediaControls.pauseIconDrawable as Drawable,
            null, null, false
        )
    }

    private fun bindPreviewImage() {
        // The width and height hints come from integer resources.
        val imageHints = ImageHints(
            -1,
            resources.getInteger(R.integer.default_chromecast_image_width),
            resources.getInteger(R.integer.default_chromecast_image_height)
        )
        uiMediaController.bindImageViewToImageOfCurrentItem(
            view?.findViewById(R.id.previewImageView),
            imageHints,
            0
        )
    }

    private fun bindProgressBar() {
        // This binds the SeekBar held inside the custom AETNSeekBarLayout, and it throws if the
        // layout lacks that id.
        uiMediaController.bindSeekBar(view?.findViewById<AETNSeekBarLayout>(R.id.miniControllerSeekBar)!!.getSeekBar())
    }

    private fun bindTitle() {
        uiMediaController.bindTextViewToMetadataOfCurrentItem(
            view?.findViewById(R.id.videoTitleTextView),
            MediaMetadata.KEY_TITLE
        )
    }

    private fun bindArrowUpView() {
        // The arrow is a second tap target for the expanded controller, alongside the root bound
        // in bindMiniControllerFragment.
        uiMediaController.bindViewToLaunchExpandedController(view?.findViewById(R.id.arrowUpIconView))
    }
}
