/*
 * Runs the log in, password reset, account creation, profile, log out, subscription sync and plan
 * choice flows through their presenters and use cases, against the backend the HTTP modules reach.
 * Each presenter gets a view from recordingView, which appends every call to calls. Tests wait for
 * a call name with await, which drives the main looper and gives up after 15 s of real time.
 * startApp fetches the config and initializes UserStates before each test, so repositories,
 * UserStates.getConfig and the plan list read after it.
 */
package com.brarelix.android.registration

import android.app.Activity
import android.os.Looper
import android.widget.EditText
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatCheckBox
import com.brarelix.android.core.UserStatesDelegate
import com.brarelix.android.core.api.interceptor.header.SignatureHeaderInterceptor
import com.brarelix.android.core.data.entitlements.account.AccountOperations
import com.brarelix.android.core.data.entitlements.account.login.LoginInformation
import com.brarelix.android.core.data.entitlements.account.register.Account
import com.brarelix.android.core.dev.DevOptions
import com.brarelix.android.core.firebase.AppCommandHolder
import com.brarelix.android.core.firebase.FirebaseLogger
import com.brarelix.android.core.repository.AccountRepository
import com.brarelix.android.core.repository.UserRepository
import com.brarelix.android.core.storage.StorageKey
import com.brarelix.android.entitlements.manager.billing.BillingPurchaseCache
import com.brarelix.android.entitlements.manager.subscription.BillingConnectionError
import com.brarelix.android.entitlements.manager.subscription.SyncSubscriptionError
import com.brarelix.android.entitlements.manager.subscription.SyncSubscriptionResult
import com.brarelix.android.entitlements.models.BillingSubPlan
import com.brarelix.android.registration.presentation.account.create.CreateAccountContract
import com.brarelix.android.registration.presentation.account.create.CreateAccountPresenter_Factory
import com.brarelix.android.registration.presentation.account.plan.ChoosePlanContract
import com.brarelix.android.registration.presentation.account.plan.ChoosePlanPresenter_Factory
import com.brarelix.android.registration.presentation.account.profile.CreateProfileContract
import com.brarelix.android.registration.presentation.account.profile.CreateProfilePresenter_Factory
import com.brarelix.android.registration.presentation.forgot.ForgotPasswordContract
import com.brarelix.android.registration.presentation.forgot.ForgotPasswordPresenter_Factory
import com.brarelix.android.registration.presentation.login.LoginContract
import com.brarelix.android.registration.presentation.login.LoginPresenter_Factory
import com.brarelix.android.registration.validation.AccountDataValidationResult
import com.brarelix.android.registration.validation.LoginDataValidator
import com.brarelix.android.analytics.tracker.state.ScreenStateQueue
import com.brarelix.svod.historyvault.UserStates
import com.brarelix.svod.historyvault.UserStatesBridge
import com.brarelix.svod.historyvault.di.modules.PurchasesModule
import com.brarelix.svod.historyvault.di.modules.PurchasesModule_ProvideBillingConnectUseCaseStage1Factory
import com.brarelix.svod.historyvault.di.modules.PurchasesModule_ProvideBillingRequestPurchaseUseCaseStage2Factory
import com.brarelix.svod.historyvault.di.modules.PurchasesModule_ProvideBillingRequestSkuDetailUseCaseStage3Factory
import com.brarelix.svod.historyvault.di.modules.PurchasesModule_ProvideBillingRequestSubscriptionUseCaseStage4Factory
import com.brarelix.svod.historyvault.di.modules.PurchasesModule_ProvidePurchasesManagerFactory
import com.brarelix.svod.historyvault.di.modules.PurchasesModule_ProvideSyncConversionUseCaseFactory
import com.brarelix.svod.historyvault.di.modules.PurchasesModule_ProvideSyncSubscriptionUseCaseFactory
import com.brarelix.svod.historyvault.di.modules.TrackingModule
import com.brarelix.svod.historyvault.di.modules.TrackingModule_ProvideBranchIOTrackerFactory
import com.brarelix.svod.historyvault.di.modules.TrackingModule_ProvideIterableEventFactoryFactory
import com.brarelix.svod.historyvault.di.modules.TrackingModule_ProvideIterableTrackerFactory
import com.brarelix.svod.historyvault.di.modules.TrackingModule_ProvideTrackerFactory
import com.brarelix.svod.historyvault.di.modules.http.AccountHttpModule
import com.brarelix.svod.historyvault.di.modules.http.AccountHttpModule_ProvideAccountRepositoryFactory
import com.brarelix.svod.historyvault.di.modules.http.ConfigHttpModule
import com.brarelix.svod.historyvault.di.modules.http.ConfigHttpModule_ProvideConfigRepositoryFactory
import com.brarelix.svod.historyvault.di.modules.http.HttpModule
import com.brarelix.svod.historyvault.di.modules.http.HttpModule_ProvideAPIProviderFactory
import com.brarelix.svod.historyvault.di.modules.http.HttpModule_ProvideEntitlementsDtaProviderFactory
import com.brarelix.svod.historyvault.di.modules.http.HttpModule_ProvideOkHttpClientFactory
import com.brarelix.svod.historyvault.di.modules.http.HttpModule_ProvideSignatureProviderFactory
import com.brarelix.svod.historyvault.di.modules.http.UserHttpModule
import com.brarelix.svod.historyvault.di.modules.http.UserHttpModule_ProvideUserRepositoryFactory
import com.brarelix.svod.historyvault.storage.PreferencesStorage
import com.brarelix.svod.historyvault.storage.provider.PreferencesSignatureDataProvider
import com.android.billingclient.api.SkuDetails
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import java.lang.reflect.Proxy
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The account jobs through their presenters and use cases, built by their Dagger factories and
 * modules, against stubs/backend. No Play Store exists here: the billing client answers that
 * billing is unavailable.
 */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {

    private val app = RuntimeEnvironment.getApplication()
    private val storage = PreferencesStorage(app)
    /**
     * The presenters get this delegate, while the assertions read the UserStates singleton
     * directly.
     */
    private val userStates: UserStatesDelegate = UserStatesBridge()
    private val tracking = TrackingModule()
    /**
     * Each call made on a recording view, as its method name and arguments, in order; tests clear
     * it between steps.
     */
    private val calls = mutableListOf<Pair<String, List<Any?>>>()
    /**
     * Set in startApp, which JUnit runs before each test.
     */
    private lateinit var accounts: AccountRepository
    private lateinit var users: UserRepository
    private lateinit var purchases: PurchasesModule

    @Before
    fun startApp() {
        val http = HttpModule()
        val client = HttpModule_ProvideOkHttpClientFactory.provideOkHttpClient(http)
        // Blocks until the config arrives, so it is in place before UserStates is initialized and
        // the repositories are made.
        ConfigHttpModule_ProvideConfigRepositoryFactory.provideConfigRepository(ConfigHttpModule(), client, storage)
            .getNewConfig().blockingGet()
        UserStates.init(app)
        val api = HttpModule_ProvideAPIProviderFactory.provideAPIProvider(http, storage)
        val entitlements = HttpModule_ProvideEntitlementsDtaProviderFactory.provideEntitlementsDtaProvider(http, storage)
        val signatures = HttpModule_ProvideSignatureProviderFactory.provideSignatureProvider(http, storage)
        accounts = AccountHttpModule_ProvideAccountRepositoryFactory.provideAccountRepository(AccountHttpModule(), client, api, entitlements)
        // what AppModule binds
        val signatureHeader = SignatureHeaderInterceptor(signatures, PreferencesSignatureDataProvider(storage), AppCommandHolder())
        users = UserHttpModule_ProvideUserRepositoryFactory.provideUserRepository(
            UserHttpModule(), client, api, signatures, entitlements, DevOptions(app), signatureHeader
        )
        // PurchasesModule is built from a set-up Activity.
        purchases = PurchasesModule(Robolectric.setupActivity(Activity::class.java))
    }

    @Test
    fun logInRefusesAWrongPasswordAndSignsInWithTheRightOne() {
        // Wires real repositories, storage, trackers, a validator and a sync use case, in the
        // presenter's constructor order.
        val presenter = LoginPresenter_Factory.newInstance(
            accounts, users, storage, ScreenStateQueue(), tracker(), AndroidSchedulers.mainThread(), userStates,
            LoginDataValidator(), branch(), syncSubscription(),
            TrackingModule_ProvideIterableTrackerFactory.provideIterableTracker(tracking),
            TrackingModule_ProvideIterableEventFactoryFactory.provideIterableEventFactory(tracking, userStates),
            FirebaseLogger(userStates)
        )
        presenter.attachView(recordingView<LoginContract.View>())

        // With the wrong password, the waiting dialog opens and closes before the credentials
        // error.
        presenter.signIn(EMAIL, "history2")
        await("showInvalidCredentialsError")
        assertEquals(listOf("showWaitingDialog", "hideWaitingDialog", "showInvalidCredentialsError"), names())
        // An empty UID shows that no sign-in was stored.
        assertEquals("", storage.getString(StorageKey.UID_KEY))

        calls.clear()
        presenter.signIn(EMAIL, PASSWORD)
        // the restore step of the sync finds no billing service, which the screen shows as a server error
        await("showServerError")
        // trackLogin comes before the dialog closes. The recording view handles it by signing in,
        // so UserStates shows the user below even though the sync then fails.
        assertEquals(listOf("showWaitingDialog", "trackLogin", "hideWaitingDialog", "showServerError"), names())
        assertTrue(UserStates.isSignedIn())
        // The first name comes from the account's login results.
        assertEquals("Reader", UserStates.getFirstName())
        assertFalse(UserStates.isActiveSubscription())
    }

    @Test
    fun forgotPasswordResetsKnownEmailsOnly() {
        val presenter = ForgotPasswordPresenter_Factory.newInstance(accounts, LoginDataValidator())
        presenter.attachView(recordingView<ForgotPasswordContract.View>())

        // Each click is awaited before the next, so the list holds one outcome per email, in
        // order.
        presenter.onSendEmailClicked(EMAIL)
        await("showPasswordResetSuccessMessage")
        presenter.onSendEmailClicked("nobody@historyvault.example")
        await("showEmailDoesntExistMessage")
        assertEquals(listOf("showPasswordResetSuccessMessage", "showEmailDoesntExistMessage"), names())
    }

    @Test
    fun createAccountRefusesATakenEmailAndRegistersANewOne() {
        val presenter = CreateAccountPresenter_Factory.newInstance(
            tracker(), accounts, storage, ScreenStateQueue(), LoginDataValidator(), userStates, FirebaseLogger(userStates)
        )
        presenter.attachView(recordingView<CreateAccountContract.View>())
        val context = ContextThemeWrapper(app, androidx.appcompat.R.style.Theme_AppCompat)
        val email = EditText(context)
        val password = EditText(context)
        val privacy = AppCompatCheckBox(context)
        // textChanges emits each field's current text on subscribe and again on each change, so
        // the presenter validates the inputs as they are filled in.
        presenter.subscribeAccountValidation(RxTextView.textChanges(email), RxTextView.textChanges(password), privacy)
        email.setText(EMAIL)
        password.setText("secret1")
        privacy.isChecked = true
        // Results arrive one per change, so this waits for one with a valid email and a ticked box
        // rather than taking the first.
        await { lastValidation()?.run { emailValidation.isEmailValid && privacyChecked } ?: false }
        val taken = lastValidation()!!
        // EMAIL belongs to an existing account, so it is not available and the form is invalid.
        assertFalse(taken.emailValidation.isEmailAvailable)
        assertFalse(taken.isValid)

        presenter.onContinueButtonClicked(EMAIL, "secret1")
        // Registering the taken email ends in the register error.
        await("showRegisterServerDownError")

        calls.clear()
        // System.nanoTime makes an email that no account has yet.
        presenter.onContinueButtonClicked("reader${System.nanoTime()}@historyvault.example", "secret1")
        await("navigateToNextScreen")
        assertEquals(listOf("showWaitingDialog", "hideWaitingDialog", "trackLogin", "navigateToNextScreen"), names())
        // A successful registration stores the new user's id.
        assertTrue(storage.getString(StorageKey.UID_KEY).isNotEmpty())
    }

    @Test
    fun createProfileRefusesAnEmptyFirstNameAndSavesAGivenOne() {
        // A new account signs in with an empty first name.
        signInNewAccount()
        val presenter = createProfilePresenter()
        presenter.attachView(recordingView<CreateProfileContract.View>())
        // An empty first name fails validation, and a given one passes.
        val firstName = EditText(app)
        presenter.subscribeProfileValidation(RxTextView.textChanges(firstName))
        firstName.setText("Ada")
        // The false is for the empty text emitted on subscribe and the true for "Ada". The whole
        // calls list, arguments included, is compared.
        assertEquals(listOf("onFirstNameValidation" to listOf(false), "onFirstNameValidation" to listOf(true)), calls)

        calls.clear()
        presenter.onCreateProfileClicked("Ada")
        await("navigateToNextScreen")
        // Read back from the server for the signed-in user.
        assertEquals("Ada", users.profile().blockingGet().results.firstName)
    }

    @Test
    fun logOutEndsTheSession() {
        // Signed in directly, without a presenter.
        signIn(EMAIL, PASSWORD)
        val presenter = createProfilePresenter()
        presenter.attachView(recordingView<CreateProfileContract.View>())

        presenter.onSignOutClick()
        await("onUserLogOut")
        assertEquals(listOf("showWaitingDialog", "hideWaitingDialog", "onUserLogOut"), names())
        // Logging out clears the signed-in state that UserStates reports.
        assertFalse(UserStates.isSignedIn())
    }

    @Test
    fun subscriptionSyncLeavesAUserWithoutReceiptUnpaid() {
        signIn(EMAIL, PASSWORD)
        var result: SyncSubscriptionResult? = null

        // perform runs on MainScope, whose main dispatcher is the looper that await drives, and
        // gives its result to the callback.
        syncSubscription().perform(MainScope()) { result = it }
        await { result != null }
        // the server has no receipt, and the restore from Play finds no billing service
        assertFalse(users.productSubscription().blockingGet().result.active)
        // The cast fails the test with any other result; the error inside must be
        // BillingConnectionError.
        assertTrue((result as SyncSubscriptionError).error is BillingConnectionError)
        assertFalse(UserStates.isActiveSubscription())
    }

    @Test
    fun choosePlanWithoutBillingShowsTheErrorAndLeavesTheUserUnpaid() {
        signIn(EMAIL, PASSWORD)
        // One purchases manager and one connect step serve both the SKU detail stage and the
        // subscription stage.
        val billing = PurchasesModule_ProvidePurchasesManagerFactory.providePurchasesManager(purchases)
        val connect = PurchasesModule_ProvideBillingConnectUseCaseStage1Factory.provideBillingConnectUseCaseStage1(purchases, billing)
        val presenter = ChoosePlanPresenter_Factory.newInstance(
            tracker(), branch(), users, accounts, storage, ScreenStateQueue(), userStates,
            PurchasesModule_ProvideBillingRequestSkuDetailUseCaseStage3Factory.provideBillingRequestSkuDetailUseCaseStage3(purchases, billing, connect),
            PurchasesModule_ProvideBillingRequestSubscriptionUseCaseStage4Factory.provideBillingRequestSubscriptionUseCaseStage4(
                purchases, billing, connect, BillingPurchaseCache()
            ),
            syncSubscription(),
            TrackingModule_ProvideIterableTrackerFactory.provideIterableTracker(tracking),
            TrackingModule_ProvideIterableEventFactoryFactory.provideIterableEventFactory(tracking, userStates),
            DevOptions(app)
        )
        presenter.attachView(recordingView<ChoosePlanContract.View>())
        // The Google Play plans in the config fetched by startApp; the !! throws if none are
        // listed.
        val plans = UserStates.getConfig().googlePlay.purchase!!

        // Asking for SKU details fails without billing, so showSkuDetailsError follows the loading
        // call.
        presenter.setChoosePlanData(plans)
        await("showSkuDetailsError")
        // The first plan, paired with SkuDetails built from JSON carrying its sku and the subs
        // type, is what Continue would send.
        presenter.onContinueButtonClicked(BillingSubPlan(plans[0], SkuDetails("""{"productId":"${plans[0].sku}","type":"subs"}""")))
        await("showGooglePlayServicesNotAvailableError")
        assertEquals(listOf("showSkuDetailsLoading", "showSkuDetailsError", "showGooglePlayServicesNotAvailableError"), names())
        // Neither the app's state nor the server shows a subscription afterwards.
        assertFalse(UserStates.isActiveSubscription())
        assertFalse(users.productSubscription().blockingGet().result.active)
    }

    /**
     * A new tracker on each call.
     */
    private fun tracker() = TrackingModule_ProvideTrackerFactory.provideTracker(tracking, app, storage)

    private fun branch() = TrackingModule_ProvideBranchIOTrackerFactory.provideBranchIOTracker(tracking, app)

    /**
     * Each call builds a separate chain with its own purchases manager, connect step and purchase
     * cache, so no two callers share billing state.
     */
    private fun syncSubscription() = PurchasesModule_ProvideSyncSubscriptionUseCaseFactory.provideSyncSubscriptionUseCase(
        purchases, users, userStates,
        PurchasesModule_ProvidePurchasesManagerFactory.providePurchasesManager(purchases).let { billing ->
            PurchasesModule_ProvideBillingRequestPurchaseUseCaseStage2Factory.provideBillingRequestPurchaseUseCaseStage2(
                purchases, billing,
                PurchasesModule_ProvideBillingConnectUseCaseStage1Factory.provideBillingConnectUseCaseStage1(purchases, billing),
                BillingPurchaseCache()
            )
        },
        PurchasesModule_ProvideSyncConversionUseCaseFactory.provideSyncConversionUseCase(purchases, branch(), users),
        FirebaseLogger(userStates)
    )

    /**
     * Each call gives a new presenter.
     */
    private fun createProfilePresenter() = CreateProfilePresenter_Factory.newInstance(
        accounts, storage, tracker(), users, ScreenStateQueue(), userStates
    )

    /** Stores the session as the app's screens do after a log in (UserStates shares Storage's keys). */
    private fun signIn(email: String, password: String) =
        UserStates.signIn(email, "", accounts.login(LoginInformation(email, password)).blockingGet().results)

    private fun signInNewAccount() {
        // A unique email, registered with an empty first name and then signed in.
        val email = "reader${System.nanoTime()}@historyvault.example"
        accounts.register(Account(email = email, source = "historyvault-android", firstname = "", password = "secret1", productId = 7))
            .blockingGet()
        signIn(email, "secret1")
    }

    /** A view that records each call; trackLogin stores the sign-in as the app's screens do. */
    private inline fun <reified V> recordingView(): V =
        Proxy.newProxyInstance(V::class.java.classLoader, arrayOf(V::class.java)) { _, method, args ->
            calls += method.name to (args?.toList() ?: emptyList())
            // trackLogin receives the login's AccountOperations first and the email second, and
            // the sign-in is stored from them.
            if (method.name == "trackLogin") UserStates.signIn(args!![1] as String, "", (args[0] as AccountOperations).results)
            null
        } as V

    /**
     * The method names alone, in call order.
     */
    private fun names() = calls.map { it.first }

    /**
     * The first argument of the latest onAccountValidationResult call, or null if there has been
     * none yet.
     */
    private fun lastValidation() =
        calls.lastOrNull { it.first == "onAccountValidationResult" }?.second?.get(0) as AccountDataValidationResult?

    private fun await(call: String) = await { call in names() }

    /** Runs the main looper (Rx's and the coroutines' main thread) until [done]. */
    private fun await(done: () -> Boolean) {
        // 15 s of real time, because server replies arrive on other threads.
        val deadline = System.currentTimeMillis() + 15_000
        while (!done()) {
            // On timeout, the message lists the calls seen so far.
            check(System.currentTimeMillis() < deadline) { "timed out; calls: ${names()}" }
            // idle() runs every task due on the main looper, where Rx's main scheduler and
            // MainScope deliver their results.
            shadowOf(Looper.getMainLooper()).idle()
            // Gives the network threads real time before the next check.
            Thread.sleep(10)
        }
    }

    private companion object {
        /**
         * An account the backend already holds: forgot password knows it, create account finds it
         * taken, and log in accepts PASSWORD for it.
         */
        const val EMAIL = "reader@historyvault.example"
        const val PASSWORD = "history1"
    }
}
