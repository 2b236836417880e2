/*
 * Shows the videos of one playlist in a grid and opens a video's details when one is tapped. The
 * list comes from the launching intent's "list" extra when it is present. Otherwise, on each
 * start, the presenter is asked to fetch the list by the numeric "id" extra and returns it through
 * showPlayList, which caches it. Injection runs inside the parent's onCreate before this class's
 * own setup, so presenter and imageLoader are ready when the back button and grid are wired. Taps
 * flow from the adapter's clickEvent to presenter.fetchVideoProgress, and the PlaylistDetailsView
 * callbacks openAssetDetail and close drive navigation.
 */
package com.brarelix.svod.historyvault.activity

import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brarelix.android.core.data.feeds.playlist.VideoInfo
import com.brarelix.android.core.utils.imageLoader.ImageLoader
import com.brarelix.android.ui.IconView
import com.brarelix.svod.historyvault.HVaultApplication
import com.brarelix.svod.historyvault.R
import com.brarelix.svod.historyvault.activity.asset.NewAssetDetailsActivity
import com.brarelix.svod.historyvault.adapters.GridSpacingItemDecoration
import com.brarelix.svod.historyvault.di.modules.PlaylistDetailsModule
import com.brarelix.svod.historyvault.presentation.view.PlaylistDetailsView
import com.brarelix.svod.historyvault.presenter.PlaylistDetailsPresenter
import com.brarelix.svod.historyvault.search.adapter.SearchAdapter
import com.brarelix.svod.historyvault.util.ActivityUtils

import javax.inject.Inject

class PlaylistDetailsActivity : PresentationActivity<PlaylistDetailsView>(), PlaylistDetailsView {

    @Inject
    lateinit var presenter: PlaylistDetailsPresenter

    @Inject
    lateinit var imageLoader: ImageLoader

    /**
     * Holds the last playlist shown or read from the intent. Null or empty means onStart must
     * still fetch it.
     */
    private var videoList: List<VideoInfo>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The parent's onCreate calls injectComponent, so the injected fields are usable only
        // after this call.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_playlist_details)

        // Back goes through the presenter, which decides whether to call close.
        findViewById<IconView>(R.id.backButton).setOnClickListener { presenter.onCloseButtonClick() }
        initRecyclerView()
        initToolbar()
        initVideoList()
    }

    private fun initToolbar() {
        val extras = ActivityUtils.getExtras(intent.extras)
        val playlistTitle = extras.getString("title")
        findViewById<TextView>(R.id.titleView).text = playlistTitle
    }

    private fun initVideoList() {
        // A missing extra leaves videoList null, which makes onStart fetch by id.
        val playlist = intent.getParcelableArrayListExtra<VideoInfo>("list")
        videoList = playlist?.toList()
    }

    override fun onStart() {
        super.onStart()
        // The presenter is attached here directly, because the parent attaches only a presenter
        // registered through setPresenter.
        presenter.attachView(this)
        attachDataToList(videoList)
    }

    override fun onStop() {
        presenter.detachView()
        super.onStop()
    }

    override fun injectComponent() {
        val title = intent.getStringExtra("title")
        HVaultApplication.appComponent.addPlaylistDetailsComponent(PlaylistDetailsModule(title)).inject(this)
    }

    override fun showPlayList(playlist: List<VideoInfo>) {
        // Caching the result means later starts rebuild the grid from it instead of fetching
        // again.
        videoList = playlist
        setUpRecyclerView(playlist)
    }

    override fun close() {
        finish()
    }

    private fun attachDataToList(videoPlaylist: List<VideoInfo>?) {
        if (videoPlaylist == null || videoPlaylist.isEmpty()) {
            // Extras must be present, because the !! throws otherwise. A present "id" must be a
            // decimal integer string, because toInt throws on anything else. A missing id fetches
            // nothing and leaves the grid empty.
            intent.extras!!.getString("id")?.let {
                presenter.fetchPlaylist(it.toInt())
            }
        } else {
            setUpRecyclerView(videoPlaylist)
        }
    }

    private fun initRecyclerView() {
        val spanCount = resources.getInteger(R.integer.playlist_details_columns)
        initRecyclerViewManager()
        val spacing = resources.getDimensionPixelSize(R.dimen.collection_details_card_view_margin_right)
        val topSpacing = resources.getDimensionPixelOffset(R.dimen.editorial_details_recycler_padding_bottom)
        // No adapter is set yet during onCreate. The guard keeps decorations from stacking if this
        // ever runs against a populated list.
        if (findViewById<RecyclerView>(R.id.playlistRecycler).adapter == null) {
            findViewById<RecyclerView>(R.id.playlistRecycler).addItemDecoration(
                    GridSpacingItemDecoration(spanCount, topSpacing, spacing, spacing, topSpacing))
        }
        // A null animator disables item change animations when adapters are swapped.
        findViewById<RecyclerView>(R.id.playlistRecycler).itemAnimator = null
    }

    private fun initRecyclerViewManager() {
        val columns = resources.getInteger(R.integer.playlist_details_columns)
        val layoutManager = GridLayoutManager(this, columns)
        findViewById<RecyclerView>(R.id.playlistRecycler).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.playlistRecycler).setHasFixedSize(true)
    }

    private fun setUpRecyclerView(videoPlaylist: List<VideoInfo>) {
        // Each call installs a fresh grid layout manager and a new adapter with its own click
        // subscription.
        initRecyclerViewManager()
        val adapter = SearchAdapter(imageLoader)
        adapter.setItems(videoPlaylist)
        subscribeToAdapterOnItemClickEvent(adapter)
        // With false, the existing item views are not recycled before the new adapter binds them.
        findViewById<RecyclerView>(R.id.playlistRecycler).swapAdapter(adapter, false)
    }

    private fun subscribeToAdapterOnItemClickEvent(adapter: SearchAdapter) {
        adapter.clickEvent
                .subscribe({ videoInfo ->
                    presenter.fetchVideoProgress(videoInfo)
                }, { error: Throwable -> error.printStackTrace() })
    }

    override fun openAssetDetail(videoInfo: VideoInfo) {
        // The playlist title and contentwise flag come from the launching intent. A missing title
        // becomes an empty string, and a missing flag becomes false.
        presenter.trackAssetDetails(videoInfo.title, playlistTitle, videoInfo.genres, isContentwise)
        val bundle = Bundle()
        bundle.putSerializable("VIDEO_ASSET", videoInfo)
        bundle.putString("title", videoInfo.title)
        bundle.putString("id", videoInfo.id)
        val intent = Intent(this, NewAssetDetailsActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
        // This must follow startActivity to apply the fade-and-scale transition to this launch.
        overridePendingTransition(R.anim.fade_in_and_scale, R.anim.fade_out_and_scale)
    }

    private val isContentwise: Boolean
        get() = intent.getBooleanExtra("contentwise_playlist", false)

    private val playlistTitle: String
        get() = intent.getStringExtra("title").orEmpty()
}
