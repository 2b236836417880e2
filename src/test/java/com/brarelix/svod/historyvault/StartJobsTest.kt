/*
 * Drives the app through AppHost as a user would. Each test starts the launcher or a given intent,
 * waits for screens and visible texts with reach and runUntil, and taps, types, rotates or presses
 * Back in between. signIn leaves a signed-in account without a subscription. paid then swaps the
 * user repository inside the Dagger component for one whose subscription check answers active. So
 * paid must follow signIn and precede the start it should affect. UserStates is read to confirm
 * what the app stored.
 */
package com.brarelix.svod.historyvault

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import androidx.appcompat.widget.SearchView
import androidx.mediarouter.media.MediaRouter
import com.brarelix.android.core.repository.UserRepository
import com.brarelix.android.registration.ui.input.CustomTextInputLayout
import com.brarelix.svod.historyvault.activity.CollectionDetailsActivity
import com.brarelix.svod.historyvault.activity.CustomExpandedControllerActivity
import com.brarelix.svod.historyvault.activity.HomeActivity
import com.brarelix.svod.historyvault.activity.NotificationsActivity
import com.brarelix.svod.historyvault.activity.SettingsActivity
import com.brarelix.svod.historyvault.activity.SplashScreenActivity
import com.brarelix.svod.historyvault.activity.asset.NewAssetDetailsActivity
import com.brarelix.svod.historyvault.activity.registration.AccountActivity
import com.brarelix.svod.historyvault.activity.registration.LoginActivity
import com.brarelix.svod.historyvault.activity.registration.RoadblockActivity
import com.brarelix.svod.historyvault.activity.settings.SettingsWebViewActivity
import com.brarelix.svod.historyvault.push.AEFirebaseMessagingService
import com.brarelix.svod.historyvault.search.SearchActivity
import com.brarelix.svod.historyvault.video.activity.VideoPlayerActivityV2
import com.google.firebase.messaging.RemoteMessage
import java.security.Permission
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The jobs of the app's start and shell, run as a user meets them: the Application from the
 * manifest, its Dagger graph, the launcher activity and the screens it starts, against
 * stubs/backend.
 */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest {

    /**
     * Built anew for each test instance. Its construction prepares the device and replaces Branch
     * and MediaRouter singletons left by an earlier run, so it must exist before any start.
     */
    private val host = AppHost()

    /**
     * performClick returns true only when a click listener ran, so this fails on a view with none.
     * It does not wait, so callers wait with runUntil first where a view may not be ready yet.
     */
    private fun tap(id: Int) = assertTrue(host.screen.findViewById<View>(id).performClick())
    /**
     * Writes into the EditText inside the custom layout; the non-null assertion throws if the
     * layout has no edit field.
     */
    private fun type(id: Int, text: String) = host.screen.findViewById<CustomTextInputLayout>(id).inputLayout.editText!!.setText(text)

    /** From the roadblock of a cold start, through the login screen. */
    private fun signIn() {
        host.start()
        host.reach(RoadblockActivity::class.java)
        tap(R.id.registrationSignInButton)
        host.reach(LoginActivity::class.java)
        type(R.id.emailInput, "reader@historyvault.example")
        type(R.id.passwordInput, "history1")
        tap(R.id.signInButton)
        // Waits, within runUntil's default 30 seconds, for both the stored sign-in and the app's
        // no-subscription text, so every caller starts from that state.
        host.runUntil { UserStates.isSignedIn() && host.texts().contains("This account has no active subscription.") }
    }

    @Test
    fun coldStartSendsASignedOutUserToTheRoadblock() {
        host.start()
        host.reach(RoadblockActivity::class.java)
    }

    @Test
    fun aSignedInUserWithoutSubscriptionLandsOnThePaywallAtEachStart() {
        signIn()
        host.tap("Subscribe")
        host.reach(AccountActivity::class.java)

        // A second launch on the same host with the same stored user. The launcher routes straight
        // to the paywall, and the extra below defaults to false, so only an intent that sets it
        // passes.
        host.start()
        val screen = host.reach(AccountActivity::class.java)
        assertEquals(true, screen.intent.getBooleanExtra("is_for_purchase_only", false))
    }

    @Test
    fun aNewUserChoosesAPlanAndTheStoreSellsNothing() {
        host.start()
        host.reach(RoadblockActivity::class.java)
        host.tap("Start your free trial")
        host.reach(AccountActivity::class.java)
        // System.nanoTime makes the address differ between runs, so the availability check never
        // meets one an earlier run registered.
        type(R.id.emailInput, "ada${System.nanoTime()}@historyvault.example")
        type(R.id.passwordInput, "secret1")
        host.screen.findViewById<View>(R.id.privacyPolicyCheckbox).performClick()
        // tap(id) does not look at isEnabled, so this wait is what puts the click after the button
        // turns on.
        host.runUntil { host.screen.findViewById<View>(R.id.continueButton).isEnabled }
        tap(R.id.continueButton)
        // The safe call gives null while the profile field is not in the layout, and == true turns
        // that into a false condition rather than a crash.
        host.runUntil { host.screen.findViewById<View>(R.id.firstNameInput)?.isShown == true }
        type(R.id.firstNameInput, "Ada")
        tap(R.id.createProfileContinueButton)

        // the store offers the config's plans, with the config's texts
        host.runUntil { host.texts().containsAll(listOf("Monthly", "7-day free trial", "Annual", "Two months free")) }
        // host.tap runs the app until it rests after the row is clicked, so the plan is selected
        // before continue is pressed.
        host.tap("Annual")
        tap(R.id.choosePlanContinueButton)

        // the store sells nothing here: the app says so, and the user stays on the plans, unpaid
        host.runUntil { "Google Play is not available. Please try again later." in host.texts() }
        // After the refusal the plans are still listed, and the stored subscription flag stays
        // false.
        assertTrue(host.texts().containsAll(listOf("Monthly", "Annual")))
        assertFalse(UserStates.isActiveSubscription())
    }

    /** The app's user repository, as its Dagger graph holds it. */
    private val users = HVaultApplication.appComponent.javaClass.getDeclaredField("provideUserRepositoryProvider")
        .apply { isAccessible = true }

    /**
     * Test code alone makes the signed-in user a subscriber: the app's subscription check answers
     * active. No purchase can succeed here (stubs/backend verifies no store receipt).
     */
    private fun paid() {
        // Reads the component's private provider field reflectively and takes its current
        // UserRepository as the delegate.
        @Suppress("UNCHECKED_CAST")
        val real = (users.get(HVaultApplication.appComponent) as Provider<UserRepository>).get()
        // Interface delegation: every method not overridden below goes to the real repository.
        val subscriber = object : UserRepository by real {
            // Keeps the real response but forces code 200 and active = true, whatever the backend
            // answered.
            override fun productSubscription() = real.productSubscription().map { it.copy(code = 200, result = it.result.copy(active = true)) }
            // conversion answers with the same altered subscription, so both checks see a
            // subscriber.
            override fun conversion() = productSubscription()
        }
        // Replaces the provider in the component, so code asking it from now on gets the
        // subscriber; it must run before host.start for that launch to see it.
        users.set(HVaultApplication.appComponent, Provider { subscriber })
    }

    @Test
    fun aLinkToACollectionOpensItForASubscriber() {
        signIn()
        paid()

        // An implicit VIEW intent with no component, which AppHost.open resolves through the
        // manifest's intent filters, like a tapped link.
        host.start(Intent(Intent.ACTION_VIEW, Uri.parse("https://link.historyvault.example/201")))

        host.reach(CollectionDetailsActivity::class.java)
        host.runUntil { "Ancient Worlds" in host.texts() }
    }

    @Test
    fun aSignedRequestWithoutASessionRestartsTheApp() {
        host.start()
        host.reach(RoadblockActivity::class.java)
        var exitStatus: Int? = null
        // checkExit records the status and throws, so System.exit never ends the JVM. The empty
        // checkPermission lets every other check pass.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) { exitStatus = status; throw SecurityException("the process stays for the test") }
        })
        try {
            // signed out: the request has no uid, signature or timestamp to sign with
            @Suppress("UNCHECKED_CAST")
            (users.get(HVaultApplication.appComponent) as Provider<UserRepository>).get().productSubscription().blockingGet()
            // The exit comes from the app reacting to the failed request, so the app runs until
            // the status is recorded.
            host.runUntil { exitStatus != null }
        } finally {
            // Restored in finally, so later tests run without the manager even if the wait times
            // out.
            System.setSecurityManager(null)
        }

        assertEquals(0, exitStatus)
        val restart = shadowOf(host.app).nextStartedActivity
        assertEquals(SplashScreenActivity::class.java.name, restart.component!!.className)
        // Compares the whole flag value, so any flag beyond NEW_TASK and CLEAR_TOP on the restart
        // intent fails.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP, restart.flags)
    }

    @Test
    fun thePushPromptStoresTheChoiceAndGoesHome() {
        signIn()
        // An explicit intent opens the prompt directly, on top of the sign-in that signIn left
        // stored.
        host.start(Intent(host.app, NotificationsActivity::class.java))

        host.tap("Turn on notifications")

        // The stored choice is checked first; reach then waits for the move to HomeActivity.
        assertTrue(UserStates.isPushNotificationsSubscribed())
        host.reach(HomeActivity::class.java)
    }

    @Test
    fun aPushMessagePostsANotification() {
        host.start()
        // The messaging service is built and created outside any screen, and the message goes
        // straight to onMessageReceived.
        val service = Robolectric.buildService(AEFirebaseMessagingService::class.java).create().get()

        service.onMessageReceived(RemoteMessage.Builder("app").addData("message", "New in the vault: Vikings").build())

        // single() requires exactly one posted notification, so a missing one and a duplicate both
        // fail.
        val posted = shadowOf(host.app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("New in the vault: Vikings", posted.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(host.app.getString(R.string.app_name), posted.extras.getString(Notification.EXTRA_TITLE))
    }

    @Test
    fun settingsOpenTheLegalPagesAndSignOutToTheRoadblock() {
        signIn()
        paid()
        host.start()
        // The settings entry lives in the options menu, which the shadow clicks by item id.
        shadowOf(host.reach(HomeActivity::class.java)).clickMenuItem(R.id.action_settings)
        host.reach(SettingsActivity::class.java)

        host.tap(host.app.getString(R.string.action_privacy_policy))
        val page = host.reach(SettingsWebViewActivity::class.java)
        assertEquals(UserStates.getConfig().privacyPolicyUrl, shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        // Finishing the page lets AppHost's step drop it and bring back the settings screen
        // beneath.
        page.finish()
        host.reach(SettingsActivity::class.java)

        host.tap(host.app.getString(R.string.action_sign_out))
        // The first tap opens a confirmation and the second confirms; reach then waits for the
        // roadblock.
        host.tap(host.app.getString(R.string.action_sign_out_ok))
        host.reach(RoadblockActivity::class.java)
        assertFalse(UserStates.isSignedIn())
    }

    @Test
    fun aSubscriberBrowsesHomeFindsAVideoAndPlaysIt() {
        signIn()
        paid()
        host.start()
        host.reach(HomeActivity::class.java)
        // the featured tab's rows come in, and the collections tab beside it
        host.runUntil { host.texts().containsAll(listOf("FEATURED", "COLLECTIONS", "Recently Added", "Ancient Worlds", "MOST POPULAR", "Explorers", "7 videos")) }

        shadowOf(host.screen).clickMenuItem(R.id.action_search)
        // The second argument submits the query, which starts the search.
        host.reach(SearchActivity::class.java).findViewById<SearchView>(R.id.searchView).setQuery("vikings", true)
        host.runUntil { "Vikings in Vinland" in host.texts() }
        host.tap("Vikings in Vinland")
        host.reach(NewAssetDetailsActivity::class.java)
        host.runUntil { host.texts().containsAll(listOf("PLAY", "MORE LIKE THIS", "43m | 2014 | TV-PG | CC")) }

        host.tap("PLAY")
        val player = host.reach(VideoPlayerActivityV2::class.java)
        // The duration stays zero until the player has loaded the stream, so this wait must come
        // before the length is read in minutes.
        host.runUntil { player.videoPlayer.getCurrentDuration(TimeUnit.SECONDS) > 0 }
        // the stream that the signed URL led to was loaded: its length is the 43 minutes the details showed
        assertEquals(43L, player.videoPlayer.getCurrentDuration(TimeUnit.MINUTES))
    }

    @Test
    fun backFromACollectionReturnsHome() {
        signIn()
        paid()
        host.start()
        val home = host.reach(HomeActivity::class.java)
        host.tap("COLLECTIONS")
        host.tap("Revolutions")
        host.reach(CollectionDetailsActivity::class.java)
        host.runUntil { host.texts().containsAll(listOf("The American Revolution", "The French Revolution")) }

        host.back()

        // assertSame demands the very instance seen before Back, so a home screen made anew fails.
        assertSame(home, host.reach(HomeActivity::class.java))
    }

    @Test
    fun aTurnedCollectionKeepsItsHeaderOpen() {
        signIn()
        paid()
        host.start()
        host.reach(HomeActivity::class.java)
        host.tap("COLLECTIONS")
        host.tap("Revolutions")
        host.reach(CollectionDetailsActivity::class.java)
        host.runUntil { "The French Revolution" in host.texts() }

        // rotate recreates the collection screen in landscape from its saved state, so the texts
        // are awaited again on the new instance.
        host.rotate()

        host.runUntil { "The French Revolution" in host.texts() }
        // A top of 0 means the app bar is not scrolled up, so the header is open.
        assertEquals(0, host.screen.findViewById<View>(R.id.appbar).top)
    }

    @Test
    fun backFromTheExpandedControllerReturnsToTheDetailsBelowThePlayer() {
        signIn()
        paid()
        host.start()
        host.reach(HomeActivity::class.java)
        shadowOf(host.screen).clickMenuItem(R.id.action_search)
        host.reach(SearchActivity::class.java).findViewById<SearchView>(R.id.searchView).setQuery("pacific", true)
        host.tap("Captain Cook in the Pacific")
        val details = host.reach(NewAssetDetailsActivity::class.java)
        host.tap("PLAY")
        val player = host.reach(VideoPlayerActivityV2::class.java)
        host.runUntil { player.videoPlayer.getCurrentDuration(TimeUnit.SECONDS) > 0 }

        // the stand-in receiver, chosen in the player's cast chooser
        MediaRouter.getInstance(host.app).routes.single { it.name == "Stand-in receiver" }.select()
        // Selecting the route makes the app open the expanded controller, which reach waits for.
        host.reach(CustomExpandedControllerActivity::class.java)
        // the receiver plays: the controller counts down the time that remains
        host.runUntil { "Casting to Stand-in receiver" in host.texts() && host.texts().any { it.startsWith("-04:") } }

        host.back()

        // A quiet window longer than the default 1500 ms, so a screen returning late after Back is
        // seen before the identity check.
        host.settle(3000)
        assertSame(details, host.screen)
    }
}
