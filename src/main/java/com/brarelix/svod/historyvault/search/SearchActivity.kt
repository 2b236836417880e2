/*
 * Drives the video search screen: queries typed into the search view are handed to the presenter
 * as an event stream, and the overridden view methods let it fill the results grid and toggle the
 * progress bar and no-results text. Tapping a result asks the presenter for the video's progress,
 * and both the success and error callbacks open the asset details screen with the current query.
 * Scroll and click subscriptions are made in onResume and cleared in onPause, so they exist only
 * while the screen is in the foreground. The adapter is created in onCreate, which must happen
 * before onResume subscribes to its click stream.
 */
package com.brarelix.svod.historyvault.search

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brarelix.android.core.data.feeds.playlist.VideoInfo
import com.brarelix.android.core.data.pulse.Pulse
import com.brarelix.android.core.extensions.hideSoftInputKeyboard
import com.brarelix.android.core.search.QueryTextListenerDelegate
import com.brarelix.android.core.utils.imageLoader.ImageLoader
import com.brarelix.svod.historyvault.HVaultApplication
import com.brarelix.svod.historyvault.R
import com.brarelix.svod.historyvault.activity.PresentationActivity
import com.brarelix.svod.historyvault.activity.asset.NewAssetDetailsActivity
import com.brarelix.svod.historyvault.presentation.presenter.SearchPresenter
import com.brarelix.svod.historyvault.presentation.view.SearchView
import com.brarelix.svod.historyvault.search.adapter.SearchAdapter
import com.brarelix.svod.historyvault.search.adapter.SearchItemDecoration
import com.brarelix.svod.historyvault.search.resultList.ScrollListener
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class SearchActivity : PresentationActivity<SearchView>(), SearchView {

    @Inject lateinit var presenter: SearchPresenter
    @Inject lateinit var imageLoader: ImageLoader

    private lateinit var searchAdapter: SearchAdapter

    private val searchScrollListener = ScrollListener()
    private val subscriptionsContainer = CompositeDisposable()

    /**
     * Each of these getters calls findViewById on every access rather than caching the view, so
     * they only work after setContentView has run.
     */
    private val searchView: androidx.appcompat.widget.SearchView get() = findViewById(R.id.searchView)
    private val searchResults: RecyclerView get() = findViewById(R.id.searchResults)
    private val searchViewCancelButton: View get() = findViewById(R.id.searchViewCancelButton)
    private val searchCantFindText: TextView get() = findViewById(R.id.searchCantFindText)
    private val searchProgressBar: ProgressBar get() = findViewById(R.id.searchProgressBar)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setPresenter(presenter, this)
        // Layout is set after the presenter is attached and before any view getter is used by the
        // two init calls below.
        setContentView(R.layout.activity_search)
        initializeSearchView()
        initSearchResultsList()
    }

    private fun initSearchResultsList() {
        searchAdapter = SearchAdapter(imageLoader)
        // The column count comes from a resource so it can vary by configuration;
        // onConfigurationChanged reads it again.
        val searchLayoutManager = GridLayoutManager(this, resources.getInteger(R.integer.search_results_list_columns))
        // The list's own size does not depend on its item count, so adapter updates need not
        // trigger a full relayout.
        searchResults.setHasFixedSize(true)
        searchResults.layoutManager = searchLayoutManager
        searchResults.addItemDecoration(SearchItemDecoration(this))
        searchResults.addOnScrollListener(searchScrollListener)
        searchResults.adapter = searchAdapter
    }

    /**
     * If the activity handles a configuration change itself instead of being recreated, the grid
     * would otherwise keep its old column count.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        (searchResults.layoutManager as GridLayoutManager).spanCount =
            resources.getInteger(R.integer.search_results_list_columns)
    }

    override fun injectComponent() {
        HVaultApplication.appComponent
            .addSearchComponent()
            .inject(this)
    }

    private fun initializeSearchView() {
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        // The field stays expanded and takes focus, so the user can type as soon as the screen
        // opens.
        searchView.setIconifiedByDefault(false)
        searchView.requestFocus()
        // Pulls the searchable configuration registered for this activity's component from the
        // system search service.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        val delegate = QueryTextListenerDelegate()
        searchView.setOnQueryTextListener(delegate)
        subscribeToDelegate(delegate)
        initializeCancelButton()
    }

    private fun subscribeToDelegate(delegate: QueryTextListenerDelegate) {
        // Only the delegate's queryEvent stream is passed on; the activity keeps no reference to
        // the delegate.
        presenter.handleSearchQueryEvent(delegate.queryEvent)
    }

    private fun initializeCancelButton() {
        // Cancel records the abandoned query, hides the keyboard and closes the screen.
        searchViewCancelButton.setOnClickListener {
            presenter.trackCancelSearch(searchView.query.toString())
            hideKeyboard()
            finish()
        }
    }

    override fun onBackPressed() {
        // Back is tracked as a cancel as well, using whatever query text is present at that
        // moment.
        presenter.trackCancelSearch(searchView.query.toString())
        super.onBackPressed()
    }

    override fun showVideos(searchVideoItems: List<VideoInfo>) = searchAdapter.setItems(searchVideoItems)

    override fun clearVideoList() = searchAdapter.clearData()

    override fun showSearchCantFindText() {
        searchCantFindText.visibility = View.VISIBLE
    }

    override fun hideSearchCantFindText() {
        searchCantFindText.visibility = View.GONE
    }

    override fun hideProgressBar() {
        searchProgressBar.visibility = View.GONE
    }

    override fun showProgressBar() {
        searchProgressBar.visibility = View.VISIBLE
    }

    /**
     * The pulse is not used: success and error both lead to the same details screen.
     */
    override fun onProgressBarUpdate(videoInfo: VideoInfo, pulse: Pulse) = openSearchResult(videoInfo)

    override fun onProgressBarUpdateError(videoInfo: VideoInfo) = openSearchResult(videoInfo)

    override fun hideKeyboard() = hideSoftInputKeyboard()

    private fun openSearchResult(videoInfo: VideoInfo) {
        presenter.trackOpenSearchResult(videoInfo.title, searchView.query.toString())
        openAssetDetails(videoInfo)
        searchView.clearFocus()
    }

    private fun openAssetDetails(videoInfo: VideoInfo) {
        // The asset travels as a Serializable, with its title, id and the current query also added
        // as separate strings.
        val bundle = Bundle().apply {
            putSerializable("VIDEO_ASSET", videoInfo)
            putString("title", videoInfo.title)
            putString("id", videoInfo.id)
            putString("search_term", searchView.query.toString())
        }
        val intent = Intent(this, NewAssetDetailsActivity::class.java).apply {
            putExtras(bundle)
        }
        startActivity(intent)
        // Applies the custom enter and exit animations to the transition just started.
        overridePendingTransition(R.anim.fade_in_and_scale, R.anim.fade_out_and_scale)
    }

    override fun onResume() {
        super.onResume()
        subscribeToSearchScrollListenerEvent()
        subscribeToAdapterOnItemClickEvent()
    }

    private fun subscribeToSearchScrollListenerEvent() {
        // Any scroll event hides the keyboard; an error is only printed, and the stream then ends
        // until the next onResume subscribes again.
        subscriptionsContainer.add(
            searchScrollListener.scrollEvent.subscribe(
                    { hideKeyboard() },
                    { throwable -> throwable.printStackTrace() }
                )
        )

    }

    private fun subscribeToAdapterOnItemClickEvent() {
        // A click does not open the details screen directly; it starts the progress fetch, whose
        // result comes back through onProgressBarUpdate or onProgressBarUpdateError.
        subscriptionsContainer.add(
            searchAdapter.clickEvent.subscribe(
                    {videoInfo ->
                        presenter.fetchVideoProgress(videoInfo)
                    },
                    { throwable ->
                        throwable.printStackTrace()
                    }
                )
        )

    }

    override fun onPause() {
        // clear disposes the current subscriptions but leaves the container usable, so the next
        // onResume can add new ones; dispose would make later additions be disposed immediately.
        subscriptionsContainer.clear()
        super.onPause()
    }
}
