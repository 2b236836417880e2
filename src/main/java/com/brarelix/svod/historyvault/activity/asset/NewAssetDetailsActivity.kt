/*
 * Hosts the asset details screen. On first creation it reads the asset, playlist title, auto-run
 * flag and search term from the intent, reports the screen to TeaTracker and places a
 * NewAssetDetailsFragment in the container. Fragments then call back through
 * NewAssetDetailsListener to open nested details screens onto the back stack, start the video
 * player, close, or show the inactive-subscription dialog. Injection runs right after
 * super.onCreate, before the layout is set.
 */
package com.brarelix.svod.historyvault.activity.asset

import android.content.Intent
import android.os.Bundle

import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.brarelix.android.analytics.tracker.TeaTracker
import com.brarelix.android.core.activity.BaseActivity
import com.brarelix.android.core.activity.ErrorDialog
import com.brarelix.android.core.activity.FragmentErrorDialog
import com.brarelix.android.core.data.feeds.playlist.VideoInfo
import com.brarelix.android.core.extensions.EMPTY
import com.brarelix.svod.historyvault.Const
import com.brarelix.svod.historyvault.HVaultApplication
import com.brarelix.svod.historyvault.R
import com.brarelix.svod.historyvault.di.components.NewAssetDetailsComponent
import com.brarelix.svod.historyvault.extension.setTransparentStatusBar
import com.brarelix.svod.historyvault.video.activity.VideoPlayerActivityV2

class NewAssetDetailsActivity : BaseActivity(), NewAssetDetailsListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        injectComponent()
        setContentView(R.layout.new_asset_details_activity)
        setTransparentStatusBar()

        // Only a fresh start builds the fragment; after recreation the fragment manager restores
        // the existing one, and replacing it again would reset the screen.
        if (savedInstanceState == null) {
            // A missing or non-VideoInfo extra makes this cast throw; title falls back to an empty
            // string, while search_term may stay null.
            val videoAsset = intent.getSerializableExtra("VIDEO_ASSET") as VideoInfo
            val title = intent.getStringExtra("title") ?: ""
            val autoRunVideo = intent.getBooleanExtra("auto_run_video", false)
            val searchTerm = intent.getStringExtra("search_term")
            trackAssetOpen(videoAsset.title, title, searchTerm)
            // The root screen passes false here, whereas nested screens opened through
            // openAssetDetailsScreen pass true.
            replaceFragment(R.id.registrationContainer, NewAssetDetailsFragment.newInstance(videoAsset, title, false, autoRunVideo))
        }
    }

    /**
     * Sets the screen levels, sets or clears the search term, then calls onResume so the screen
     * report carries them. Removing the search term afterwards keeps it off later events.
     */
    private fun trackAssetOpen(title: String?, playlistTitle: String, searchTerm: String?) {
        TeaTracker.setGlobalParameter("screen_level_two", playlistTitle)
        TeaTracker.setGlobalParameter("screen_level_three", title)
        if (!searchTerm.isNullOrEmpty()) {
            TeaTracker.setGlobalParameter("internal search", searchTerm)
        } else {
            TeaTracker.removeGlobalParameter("internal search")
        }
        TeaTracker.onResume(this)
        TeaTracker.removeGlobalParameter("internal search")
    }

    /**
     * A cancelled store result skips replay; the video player request replays the asset taken
     * from the launching intent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Const.STORE_ACTIVITY_RESULT_CANCEL) return
        if (requestCode == Const.VIDEO_PLAYER_REQUEST_FROM_ASSET_DETAILS) {
            // The result data is ignored; the asset and title are re-read from the activity's own
            // launching intent.
            val intent = intent
            val videoAsset: VideoInfo = intent.getSerializableExtra("VIDEO_ASSET") as VideoInfo
            playOnVideoPlayer(videoAsset, intent.getStringExtra("title"))
        }
    }

    override fun openAssetDetailsScreen(videoInfo: VideoInfo, playlistTitle: String) {
        // Adding rather than replacing keeps the earlier details screen underneath, and the
        // back-stack entry makes back return to it.
        addFragment(R.id.registrationContainer, NewAssetDetailsFragment.newInstance(videoInfo, playlistTitle, true))
        overridePendingTransition(R.anim.fade_in_and_scale, R.anim.fade_out_and_scale)
    }

    override fun setupComponent(): NewAssetDetailsComponent =
        HVaultApplication.appComponent.addNewAssetDetailsComponent()

    override fun playOnVideoPlayer(videoInfo: VideoInfo, playlistTitle: String?) {
        // The player gets an empty id, the playlist title, which may be null, and the asset under
        // the same VIDEO_ASSET key this activity reads.
        val bundle = Bundle()
        bundle.putString("id", String.EMPTY)
        bundle.putString("title", playlistTitle)
        bundle.putSerializable("VIDEO_ASSET", videoInfo)
        val intent = Intent(this, VideoPlayerActivityV2::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    override fun closeActivity() {
        onBackPressed()
    }

    override fun onBackButtonClicked() {
        onBackPressed()
    }

    override fun showInactiveSubscriptionError() {
        // The positive button finishes this activity; the negative one leaves it open.
        ErrorDialog.show(this as AppCompatActivity, resources.getString(R.string.inactive_subscription_error_title), resources.getString(R.string.inactive_subscription_error_message), resources.getString(R.string.action_sign_out_ok), null, object : FragmentErrorDialog.ErrorDialogCallback() {
            override fun onPositiveClick() {
                finish()
            }

            override fun onNegativeClick() {
                // do nothing
            }
        })
    }

    private fun replaceFragment(@IdRes containerViewId: Int, fragment: Fragment) {
        // commitAllowingStateLoss lets the transaction go through even after state was saved, at
        // the cost of losing it if the activity is restored.
        supportFragmentManager.beginTransaction().replace(containerViewId, fragment).commitAllowingStateLoss()
    }

    private fun addFragment(containerViewId: Int, fragment: Fragment) {
        // Every entry added here shares the same back-stack name.
        supportFragmentManager.beginTransaction().add(containerViewId, fragment).addToBackStack("asd").commitAllowingStateLoss()
    }

    private fun injectComponent() {
        setupComponent().inject(this)
    }
}
