/*
 * Shows the details screen for one video: a header image whose guidelines are placed by screen
 * height, the title, description and metadata, a play or resume bar, and a horizontal row of
 * related videos. The video, playlist title, back-button flag and auto-play flag come in the
 * arguments bundle built by newInstance and are read in onViewCreated. The host activity must
 * implement NewAssetDetailsListener, which supplies the injection component and handles playback,
 * navigation, closing and subscription errors. The presenter is attached while the view is alive,
 * and the NewAssetDetailsView callbacks switch between the play and resume bars and fill or hide
 * the related list. Play goes to an active Chromecast session if there is one, otherwise to the
 * local player.
 */
package com.brarelix.svod.historyvault.activity.asset

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brarelix.android.analytics.model.UTag
import com.brarelix.android.analytics.tracker.LocalyticsTracker
import com.brarelix.android.chromecast.Chromecast
import com.brarelix.android.chromecast.miniController.ChromecastMiniController
import com.brarelix.android.core.data.feeds.playlist.VideoInfo
import com.brarelix.android.core.extensions.replace
import com.brarelix.android.core.utils.HvaultColumnsCalculator
import com.brarelix.android.core.utils.imageLoader.ImageCacheStrategy
import com.brarelix.android.core.utils.imageLoader.ImageLoader
import com.brarelix.android.core.utils.imageLoader.ImageTransformation
import com.brarelix.android.core.utils.imageLoader.glide.GlideImageOptions
import com.brarelix.android.core.utils.imageLoader.glide.ImageLoaderOptions
import com.brarelix.android.ui.AETNSeekBarLayout
import com.brarelix.svod.historyvault.R
import com.brarelix.svod.historyvault.UserStates
import com.brarelix.svod.historyvault.adapters.EditorialDetailsCardAdapter
import com.brarelix.svod.historyvault.adapters.EditorialPlaylistItemDecoration
import com.brarelix.svod.historyvault.adapters.data.EditorialDetailsCardItem
import com.brarelix.svod.historyvault.data.ProgressBarData
import com.brarelix.svod.historyvault.presentation.presenter.NewAssetDetailsPresenter
import com.brarelix.svod.historyvault.presentation.view.NewAssetDetailsView
import com.brarelix.svod.historyvault.util.ResourceUtils
import com.brarelix.svod.historyvault.video.utils.getAssetDetailsMetaData
import javax.inject.Inject
import kotlin.math.roundToInt

class NewAssetDetailsFragment : Fragment(), NewAssetDetailsView {

    /**
     * Host activity cast in onAttach; every navigation, playback and injection call goes through
     * it, so it must be set before onCreate runs injectComponent.
     */
    private lateinit var activityListener: NewAssetDetailsListener

    /**
     * Filled by injectComponent in onCreate, so none of the injected fields may be used before
     * then.
     */
    @Inject
    lateinit var presenter: NewAssetDetailsPresenter

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var chromecast: Chromecast

    @Inject
    lateinit var chromecastMiniControllerFragment: ChromecastMiniController

    /**
     * Read from the arguments in onViewCreated and passed with the video when it plays on the
     * local player.
     */
    private var playlistTitle: String? = null

    /**
     * Each of these getters runs findViewById on every access, so they work only while the
     * fragment has a view; requireView throws before onCreateView returns or after the view is
     * destroyed.
     */
    private val videoProgress: AETNSeekBarLayout get() = requireView().findViewById(R.id.videoProgress)
    private val moreVideosList: RecyclerView get() = requireView().findViewById(R.id.moreVideosList)
    private val moreVideosLabel: TextView get() = requireView().findViewById(R.id.moreVideosLabel)
    private val controllerText: TextView get() = requireView().findViewById(R.id.controllerText)
    private val chromecast_mini_controller_container: View
        get() = requireView().findViewById(R.id.chromecast_mini_controller_container)
    private val imageGuideLine: Guideline get() = requireView().findViewById(R.id.imageGuideLine)
    private val scrimBottomGuideLine: Guideline get() = requireView().findViewById(R.id.scrimBottomGuideLine)
    private val playButtonTopGuideline: Guideline get() = requireView().findViewById(R.id.playButtonTopGuideline)
    private val videoImage: ImageView get() = requireView().findViewById(R.id.videoImage)
    private val videoTitle: TextView get() = requireView().findViewById(R.id.videoTitle)
    private val videoDescription: TextView get() = requireView().findViewById(R.id.videoDescription)
    private val videoMetadata: TextView get() = requireView().findViewById(R.id.videoMetadata)
    private val playIcon: View get() = requireView().findViewById(R.id.playIcon)
    private val playButton: View get() = requireView().findViewById(R.id.playButton)
    private val closeButton: View get() = requireView().findViewById(R.id.closeButton)
    private val backButton: View get() = requireView().findViewById(R.id.backButton)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injectComponent()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The value from super is ignored; the inflated layout is returned instead, unattached, so
        // the fragment container adds it.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.new_asset_details_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter.attachView(this)
        // The arguments must come from newInstance; without a VideoInfo entry the non-null cast on
        // the next line fails.
        playlistTitle = arguments?.getString(VIDEO_PLAYLIST_KEY)
        val videoInfo = arguments?.getSerializable(VIDEO_INFO_KEY) as VideoInfo
        // Static fields are bound before the presenter sees the video.
        bindView(videoInfo)
        presenter.onVideoInfo(videoInfo)
        // Applies any progress already stored for this video id to the seek bar.
        val videoProgressData = ProgressBarData.getData(videoInfo.id)
        ProgressBarData.setProgress(videoProgress, videoProgressData)
        checkAutoVideoRun(videoInfo)

        // Logs a screen view named "EpisodeDetail", tagged with the video title.
        LocalyticsTracker.tagEvent("Screen View",
            UTag(LocalyticsTracker.getGlobalData(),
                LocalyticsTracker.getScreenViewParams("EpisodeDetail", videoInfo.title)))
    }

    private fun checkAutoVideoRun(videoInfo: VideoInfo) {
        // The flag is removed after use because fragment arguments survive recreation; leaving it
        // in would start playback again after, for example, a rotation.
        if (arguments?.getBoolean(AUTO_RUN_VIDEO) == true) {
            playVideo(videoInfo)
            arguments?.remove(AUTO_RUN_VIDEO)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that does not implement the listener gets a ClassCastException with its own
            // message instead of a failure later on.
            activityListener = activity as NewAssetDetailsListener
        } catch (e: ClassCastException) {
            throw ClassCastException("${activity!!} must implement OnHeadlineSelectedListener")
        }
    }

    override fun onStart() {
        super.onStart()
        // onStop detaches the presenter, so it is attached again here and progress is refreshed
        // each time the screen becomes visible.
        presenter.attachView(this)
        presenter.bindVideoProgresses()
    }

    override fun onStop() {
        // Detached before super.onStop so no view callback arrives while the fragment is stopping.
        presenter.detachView()
        super.onStop()
    }

    override fun showMoreMoviesLikeThisList(title: String, list: List<VideoInfo>) =
        initializeListView(moreVideosList, 0, list, title)

    override fun showMoreMoviesLikeThisListError() {
        // Hides both the label and the list, so no empty row is left on the screen.
        moreVideosLabel.visibility = View.GONE
        moreVideosList.visibility = View.GONE
    }

    override fun showPlayBarWithoutProgress() {
        controllerText.text = getString(R.string.play_button_text)
        hideVideoProgressBar()
    }

    override fun showPlayBarWithProgress(duration: Long, position: Long) {
        showVideoProgressBar()
        // The seek bar maximum is the duration as an Int, and the position is set on the same
        // scale, so a 600000 ms video at 120000 ms is shown one fifth full.
        videoProgress.setMax(duration.toInt())
        videoProgress.setPosition(position)
        videoProgress.setDuration(duration)
        controllerText.text = getString(R.string.resume_button_text)
    }

    override fun onResume() {
        super.onResume()
        initializeChromecastMiniController()
    }

    private fun initializeChromecastMiniController() {
        // Checked on every resume, so the mini controller appears if casting started while this
        // screen was in the background and hides once casting has stopped.
        val isChromecastCasting = chromecast.session.isChromecastCasting
        if (isChromecastCasting) {
            replace(chromecastMiniControllerFragment, false, R.id.chromecast_mini_controller_container)
            chromecast_mini_controller_container.visibility = View.VISIBLE
        } else {
            chromecast_mini_controller_container.visibility = View.GONE
        }
    }

    private fun bindView(videoInfo: VideoInfo) {
        setGuidelines()
        setUpImage(videoInfo)
        videoTitle.text = videoInfo.title
        videoDescription.text = videoInfo.description
        videoMetadata.text = getAssetDetailsMetaData(videoInfo)
        setUpPlayButton(videoInfo)
        setUpCloseButton()
        setUpBackButton(arguments?.getBoolean(ENABLE_BACK_BUTTON_KEY, false) ?: false)
    }

    private fun setGuidelines() {
        // Skipped when the fragment has no context; the guidelines then keep their layout
        // positions.
        context?.let {
            setGuidelineHorizontalPosition(
                imageGuideLine,
                it.getPercentageResource(R.dimen.image_guideline)
            )
            setGuidelineHorizontalPosition(
                scrimBottomGuideLine,
                it.getPercentageResource(R.dimen.bottom_scrim_guideline)
            )
            setGuidelineHorizontalPosition(
                playButtonTopGuideline,
                it.getPercentageResource(R.dimen.play_button_top_guideline)
            )
        }
    }

    private fun setUpImage(videoInfo: VideoInfo) {
        // The host postpones its enter transition while the header image loads.
        activityListener.supportPostponeEnterTransition()
        // Loads without animation or transformation, caches the original image and shows the
        // placeholder if loading fails.
        val options: ImageLoaderOptions = GlideImageOptions()
            .dontAnimate()
            .transform(ImageTransformation.None)
            .errorPlaceholder(R.drawable.h_vault_placeholder)
            .cache(ImageCacheStrategy.ORIGINAL)
        imageLoader.loadWithResize(videoInfo.images.sizes.videoRatio)
            .options(options)
            .into(videoImage)
    }

    private fun setUpPlayButton(videoInfo: VideoInfo) {
        // Taps on the icon reuse the play button's handler, so both follow the same subscription
        // check.
        playIcon.setOnClickListener { playButton.callOnClick() }
        playButton.setOnClickListener {
            // Playback needs both a signed-in user and an active subscription; anything else shows
            // the host's inactive-subscription error.
            if (UserStates.isSignedIn() && UserStates.isActiveSubscription()) {
                playVideo(videoInfo)
            } else {
                activityListener.showInactiveSubscriptionError()
            }
        }
    }

    private fun setUpCloseButton() {
        closeButton.setOnClickListener {
            activityListener.closeActivity()
        }
    }

    private fun setUpBackButton(shouldBackButtonBeVisible: Boolean) {
        // The button is hidden and given no listener unless the arguments enabled it.
        if (shouldBackButtonBeVisible) {
            backButton.visibility = View.VISIBLE
            backButton.setOnClickListener {
                activityListener.onBackButtonClicked()
            }
        } else {
            backButton.visibility = View.GONE
        }
    }

    private fun playVideo(videoInfo: VideoInfo) {
        // An activated cast session takes priority over local playback.
        if (chromecast.session.sessionActivated()) {
            castSelectedProgram(videoInfo)
        } else {
            activityListener.playOnVideoPlayer(videoInfo, playlistTitle)
        }
    }

    private fun castSelectedProgram(videoInfo: VideoInfo) {
        // Casting starts from the position saved in the seek bar, read against the video's
        // duration.
        val videoProgressMs = videoProgress.getProgress(videoInfo.duration)
        chromecast.loadRemoteMedia(videoInfo, videoProgressMs)
    }

    private fun initializeListView(
        moreVideosViewPager: RecyclerView,
        position: Int?,
        dataList: List<VideoInfo>,
        playlistTitle: String
    ) {
        moreVideosLabel.visibility = View.VISIBLE
        // toUpperCase uses the device's default locale.
        moreVideosLabel.text = playlistTitle.toUpperCase()
        moreVideosList.visibility = View.VISIBLE
        context?.let {
            val columnsCalculator = HvaultColumnsCalculator(it)
            // A fresh adapter is built each time the list is shown; the click subscription below
            // is made on this instance.
            val adapter = EditorialDetailsCardAdapter(
                columnsCalculator,
                position.toString(),
                dataList,
                mutableListOf(),
                playlistTitle,
                imageLoader,
                ResourceUtils.getColor(resources, R.color.white)
            )
            moreVideosViewPager.adapter = adapter
            // Related videos scroll horizontally in normal order.
            moreVideosViewPager.layoutManager = LinearLayoutManager(
                it, LinearLayoutManager.HORIZONTAL, false
            )
            if (moreVideosViewPager.adapter != null) {
                moreVideosViewPager.addItemDecoration(getEditorialPlaylistItemDecoration(dataList.size))
            }
            subscribeDetailCardItemClickEvent(adapter)
        }
    }

    /**
     * Spacing depends on the item count, and side margins are removed so the row lines up with the
     * screen edges.
     */
    private fun getEditorialPlaylistItemDecoration(dataSize: Int): RecyclerView.ItemDecoration =
        EditorialPlaylistItemDecoration(resources, dataSize).apply { removeSideMargins() }

    private fun subscribeDetailCardItemClickEvent(editorialDetailsCardAdapter: EditorialDetailsCardAdapter) {
        editorialDetailsCardAdapter.itemClickEvent.subscribe({ editorialDetailsCardItem ->
            if(editorialDetailsCardItem is EditorialDetailsCardItem.EditorialDetailsCard) {
                val pulse = editorialDetailsCardItem.pulse
                // The presenter receives the tapped card's pulse, or has it cleared when the card
                // has none, before the next screen opens.
                if (pulse != null) {
                    presenter.providePulse(pulse)
                } else {
                    presenter.clearPulse()
                }
                openAssetDetailsScreen(editorialDetailsCardItem.videoInfo, editorialDetailsCardItem.playlistTitle)
            }
        }, { throwable -> throwable.printStackTrace() })
    }

    private fun openAssetDetailsScreen(videoInfo: VideoInfo, playlistTitle: String) {
        // Navigation goes first, and the tracking call then records title, playlist and genres.
        activityListener.openAssetDetailsScreen(videoInfo, playlistTitle)
        presenter.trackAssetDetails(videoInfo.title, playlistTitle, videoInfo.genres)
    }

    private fun showVideoProgressBar() {
        videoProgress.visibility = View.VISIBLE
    }

    private fun hideVideoProgressBar() {
        videoProgress.visibility = View.GONE
    }

    // Places the guideline at the given fraction of the screen height
    private fun setGuidelineHorizontalPosition(guideLine: Guideline, guidelinePosition: Float) {
        (guideLine.layoutParams as ConstraintLayout.LayoutParams).also {
            // For example, a ratio of 0.4 on a 2000-pixel-high screen puts the guideline 800
            // pixels from the top.
            it.guideBegin = calculateLayoutHeight(guidelinePosition).roundToInt()
            guideLine.layoutParams = it
        }
    }

    /**
     * Returns 0 when there is no context, which places the guideline at the top.
     */
    private fun calculateLayoutHeight(layoutHeightRatio: Float): Float =
        context?.let { layoutHeightRatio * it.getScreenHeight() } ?: 0.0f

    /**
     * resolveRefs is true, and the value is read as a float, so the dimen resource must hold a
     * unitless float such as 0.4 rather than a dp or px size.
     */
    private fun Context.getPercentageResource(@DimenRes resourceId: Int): Float {
        val typedValue = TypedValue()
        this.resources.getValue(resourceId, typedValue, true)
        return typedValue.float
    }

    /**
     * The receiver must be an Activity; the height is the default display's pixel height as
     * reported by the activity's window manager.
     */
    private fun Context.getScreenHeight(): Int {
        val metrics = DisplayMetrics()
        (this as Activity).windowManager.defaultDisplay.getMetrics(metrics)
        return metrics.heightPixels
    }

    private fun injectComponent() {
        // Depends on onAttach having set activityListener, which the fragment lifecycle does
        // before onCreate.
        activityListener.setupComponent().inject(this)
    }

    companion object {
        /**
         * Argument keys, private so only newInstance writes the bundle that onViewCreated reads.
         */
        private const val VIDEO_INFO_KEY = "VIDEO_INFO_KEY"
        private const val VIDEO_PLAYLIST_KEY = "VIDEO_PLAYLIST_KEY"
        private const val ENABLE_BACK_BUTTON_KEY = "ENABLE_BACK_BUTTON_KEY"
        private const val AUTO_RUN_VIDEO = "AUTO_RUN_VIDEO"

        /**
         * Auto-play is off unless the caller asks for it; back-button visibility must always be
         * given.
         */
        fun newInstance(
            videoInfo: VideoInfo,
            playlistTitle: String,
            backButtonEnabled: Boolean,
            autoRunVideo: Boolean = false
        ) = NewAssetDetailsFragment().apply {
            arguments = Bundle().apply {
                putSerializable(VIDEO_INFO_KEY, videoInfo)
                putString(VIDEO_PLAYLIST_KEY, playlistTitle)
                putBoolean(ENABLE_BACK_BUTTON_KEY, backButtonEnabled)
                putBoolean(AUTO_RUN_VIDEO, autoRunVideo)
            }
        }
    }
}
