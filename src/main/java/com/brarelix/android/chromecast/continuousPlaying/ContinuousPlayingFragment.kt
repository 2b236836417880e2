/*
 * Shows one video as an overlay card with its thumbnail, the cast device name, title and
 * description. Clicks on the Play-now and exit controls become ContinuousPlayingButton values on
 * event. The video and device name come from the arguments set by newInstance and are read in
 * onCreate, before onViewCreated binds them into the views. Each click emits a new object, and
 * because event is backed by a PublishSubject, clicks made before anyone subscribes are lost.
 */
package com.brarelix.android.chromecast.continuousPlaying

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.brarelix.android.chromecast.R
import com.brarelix.android.core.data.feeds.playlist.VideoInfo
import com.brarelix.android.core.utils.imageLoader.ImageCacheStrategy
import com.brarelix.android.core.utils.imageLoader.ImageLoader
import com.brarelix.android.core.utils.imageLoader.ImageScaleType
import com.brarelix.android.core.utils.imageLoader.ImageTransition
import com.brarelix.android.core.utils.imageLoader.glide.GlideImageLoader
import com.brarelix.android.core.utils.imageLoader.glide.GlideImageOptions
import com.brarelix.android.core.utils.imageLoader.glide.ImageLoaderOptions
import com.brarelix.android.ui.IconView
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject

/**
 * A simple [Fragment] subclass.
 */
class ContinuousPlayingFragment : Fragment() {

    /**
     * Both are set in onCreate, and reading them earlier throws, so the view binding waits for
     * onViewCreated.
     */
    private lateinit var video: VideoInfo
    private lateinit var castDevice: String

    /**
     * subject for internal use only
     */
    private val publishSubject = PublishSubject.create<ContinuousPlayingButton>()
    /**
     * Get playing events
     */
    val event: Flowable<ContinuousPlayingButton> = publishSubject.toFlowable(BackpressureStrategy.LATEST)

    /**
     * No component injects this fragment, so onCreate makes the loader that AppModule provides.
     */
    lateinit var imageLoader: ImageLoader

    /**
     * The arguments must hold both keys, as newInstance writes them. If a value is missing,
     * casting null to a non-null type throws here. The image loader is built from the application
     * rather than the activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        imageLoader = GlideImageLoader(requireActivity().application)
        video = arguments?.getSerializable("VideoInfoKey") as VideoInfo
        castDevice = arguments?.getSerializable("castDeviceKey") as String
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_continuous_playing, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindView(view)
    }

    private fun bindView(view: View) {
        bindImageView(view)
        bindCastDeviceTitle(view)
        bindTitle(view)
        bindDescription(view)
        bindPlayNowButton(view)
        bindExitButton(view)
    }

    private fun bindCastDeviceTitle(view: View) {
        val castDeviceTextView = view.findViewById<TextView>(R.id.casting_from_text_view)
        castDeviceTextView.text = castDevice
    }

    private fun bindExitButton(view: View) {
        // Emits a new ExitButton on each click, and ChromecastContinuousPlaying responds by hiding
        // the overlay and disabling continuous playing.
        view.findViewById<IconView>(R.id.continuous_playing_exit_button).setOnClickListener {
            publishSubject.onNext(ContinuousPlayingButton.ExitButton())
        }
    }

    private fun bindPlayNowButton(view: View) {
        view.findViewById<ConstraintLayout>(R.id.play_now_button).setOnClickListener {
            // Sends the video captured in onCreate, not anything read back from the views.
            publishSubject.onNext(ContinuousPlayingButton.PlayNow(video))
        }
    }

    private fun bindDescription(view: View) {
        val descriptionTextView = view.findViewById<TextView>(R.id.continuous_playing_video_description)
        descriptionTextView.text = video.description
    }

    private fun bindTitle(view: View) {
        val titleTextView = view.findViewById<TextView>(R.id.video_title)
        titleTextView.text = video.title
    }

    private fun bindImageView(view: View) {
        // Loads the thumbnail size that matches the video's aspect ratio.
        val videoThumbnailUrl = video.images.sizes.videoRatio
        val videoImageView = view.findViewById<ImageView>(R.id.video_image_view)

        val imageLoaderOptions: ImageLoaderOptions = GlideImageOptions()
        // Sets cache strategy ALL with center crop, and the load below then applies these options.
        imageLoaderOptions.cache(ImageCacheStrategy.ALL).scaleType(ImageScaleType.CENTER_CROP)

        // Resizes the image to the target view and cross-fades it in.
        imageLoader.loadWithResize(videoThumbnailUrl)
                .options(imageLoaderOptions)
                .transition(ImageTransition.CROSS_FADE)
                .into(videoImageView)
    }

}
