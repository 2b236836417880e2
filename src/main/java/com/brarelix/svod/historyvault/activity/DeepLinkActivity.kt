/*
 * Turns an incoming link into one navigation: a path from a Branch session, or else the intent's
 * own data, goes as a Uri to DeepLinkPresenter, whose LiveData result picks a collection, an asset
 * or the home screen. Every route starts SplashScreenActivity with the chosen class under
 * "targetClass", then finishes this activity. Injection in onCreate must precede any use of the
 * presenter or Branch wrapper, and onNewIntent swaps the intent so the next onResume reads the new
 * link.
 */
package com.brarelix.svod.historyvault.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log

import com.brarelix.android.analytics.tracker.TeaTracker
import com.brarelix.android.core.data.feeds.playlist.Exposition
import com.brarelix.android.core.data.feeds.playlist.VideoInfo
import com.brarelix.svod.historyvault.HVaultApplication
import com.brarelix.svod.historyvault.activity.asset.NewAssetDetailsActivity
import com.brarelix.svod.historyvault.deeplink.ExpositionDeepLink
import com.brarelix.svod.historyvault.deeplink.VideoDeepLink
import com.brarelix.svod.historyvault.deeplink.branchio.BranchIoListener
import com.brarelix.svod.historyvault.deeplink.branchio.BranchIoWrapper
import com.brarelix.svod.historyvault.presentation.presenter.DeepLinkPresenter
import com.brarelix.svod.historyvault.presentation.view.DeepLinkView
import com.brarelix.svod.historyvault.util.NavigationUtils

import java.io.Serializable

import javax.inject.Inject

private const val TAG = "BranchIoWrapper"

class DeepLinkActivity : BaseActivity(), DeepLinkView {

    @Inject
    lateinit var presenter: DeepLinkPresenter
    @Inject
    lateinit var branchIoWrapper: BranchIoWrapper

    /**
     * Feeds each Branch path into the same presenter entry point that onResume uses, so both kinds
     * of link end in one result stream.
     */
    private val branchIoListener = object : BranchIoListener {
        override fun onDeepLinkReceived(path: String?) {
            Log.d(TAG, "received path: $path")
            // A null path (no link in the Branch session) leaves the intent's data to onResume.
            path?.let { presenter.provideUri(Uri.parse(it)) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before the presenter is observed, because presenter is lateinit.
        injectComponent()
        // LiveData delivers only while this activity is at least started and drops the observer on
        // destroy, so a result set in the background arrives at the next onStart.
        presenter.deepLinkLiveData.observe(this) { result ->
            when (result) {
                is CollectionDetailsHomeDeepLink -> goToCollectionDetails(result.exposition)
                is ExpositionAssetHomeDeepLink -> goToVideoAssetScreen(result.exposition, result.program, result.expositionDeepLink)
                is VideoAssetDeepLink -> goToVideoAssetScreen(result.asset, result.program)
                HomeFallback -> showHomeScreen()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // A session starts on every onStart; any link it finds comes back through
        // branchIoListener, not through onResume.
        branchIoWrapper.initSession(this, branchIoListener)
    }

    private fun injectComponent() {
        HVaultApplication.appComponent.addDeepLinkComponent().inject(this)
    }

    override fun onResume() {
        super.onResume()
        TeaTracker.setGlobalParameter("screen_level_one", javaClass.simpleName)
        TeaTracker.onResume(this)
        // An intent with "branch_used" set to true leaves its link to the Branch listener, so only
        // that path feeds the presenter; a missing extra reads as false.
        if (isBranchIoLink()) {
            return
        }
        // intent.data is null when the intent carries no link, and the presenter receives that
        // null as is.
        presenter.provideUri(intent.data)
    }

    override fun onPause() {
        TeaTracker.onPause(this)
        super.onPause()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // onNewIntent runs before onResume, and without setIntent getIntent would still return the
        // first intent, so onResume and isBranchIoLink would read the old link.
        setIntent(intent)
        branchIoWrapper.reInitSession(this, branchIoListener)
    }

    private fun isBranchIoLink(): Boolean {
        return intent.getBooleanExtra("branch_used", false)
    }

    /**
     * The class travels as a Serializable "targetClass" extra with the bundle merged in; finish
     * takes this activity off the back stack so Back skips it.
     */
    private fun goToActivity(goToClass: Class<*>, bundle: Bundle?) {
        val intent = Intent(this, SplashScreenActivity::class.java)
        intent.putExtra("targetClass", goToClass as Serializable)
        intent.putExtras(bundle)
        startActivity(intent)
        finish()
    }

    override fun goToCollectionDetails(exposition: Exposition) {
        // The exposition's primary list id serves as the collection id, with no extra bundle
        // given.
        val primaryListId = exposition.videoInfo.primaryList
        goToActivity(CollectionDetailsActivity::class.java, collectionBundle(exposition, primaryListId, null))
    }

    override fun goToVideoAssetScreen(
        exposition: Exposition, program: VideoInfo,
        expositionDeepLink: ExpositionDeepLink
    ) {
        goToActivity(NewAssetDetailsActivity::class.java, videoAssetBundle(exposition, program, expositionDeepLink))
    }

    override fun goToVideoAssetScreen(deepLink: VideoDeepLink, videoInfo: VideoInfo) {
        val bundle = Bundle()
        bundle.putSerializable("VIDEO_ASSET", videoInfo)
        bundle.putBoolean("auto_run_video", deepLink.autoRunVideo)
        // Unlike the exposition route, no "id" is put here; the collection extras come from the
        // video info alone.
        val assetBundle = NavigationUtils.putCollectionDetailsExtrasString(videoInfo, null, bundle)
        goToActivity(NewAssetDetailsActivity::class.java, assetBundle)
    }

    private fun videoAssetBundle(
        exposition: Exposition, program: VideoInfo,
        expositionDeepLink: ExpositionDeepLink
    ): Bundle {
        val primaryListId = exposition.videoInfo.primaryList
        val bundle = Bundle()
        bundle.putSerializable("VIDEO_ASSET", program)
        // The primary list id goes in twice: under "id" here and as the collection id passed to
        // collectionBundle.
        bundle.putInt("id", primaryListId)
        bundle.putBoolean("auto_run_video", expositionDeepLink.autoRunVideo)
        return collectionBundle(exposition, primaryListId, bundle)
    }

    private fun collectionBundle(exposition: Exposition, collectionId: Int, extras: Bundle?): Bundle {
        return NavigationUtils.putCollectionDetailsExtras(exposition.videoInfo, collectionId, extras)
    }

    override fun showHomeScreen() {
        goToHomeActivity()
    }

    private fun goToHomeActivity() {
        val intent = Intent(this, SplashScreenActivity::class.java)
        // Home takes no extras, so this bypasses goToActivity and its bundle merge.
        intent.putExtra("targetClass", HomeActivity::class.java as Serializable)
        startActivity(intent)
        finish()
    }

    override fun finishView() {
        finish()
    }

    companion object {
        /**
         * The screens this activity hands on as "targetClass". The screens that follow a
         * targetClass follow no other, as an intent from another app may carry one.
         */
        @JvmField
        val TARGET_CLASSES = setOf<Serializable>(
            CollectionDetailsActivity::class.java, NewAssetDetailsActivity::class.java, HomeActivity::class.java
        )
    }
}
