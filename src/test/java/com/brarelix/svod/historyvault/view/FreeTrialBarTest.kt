/*
 * Checks that FreeTrialBar's visibility and title follow the user's state in the global
 * UserStates. Before sign-in it is visible with a trial offer, once signed in it is visible with a
 * subscription offer, and with an active subscription it is gone and its title is empty. The three
 * steps run in order on that shared state.
 */
package com.brarelix.svod.historyvault.view

import android.view.View
import com.brarelix.android.core.data.entitlements.account.OperationResults
import com.brarelix.svod.historyvault.UserStates
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FreeTrialBarTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * A new bar for each check; setTrialBarText fills it from the state at that moment.
     */
    private fun bar() = FreeTrialBar(app).apply { setTrialBarText() }

    @Test
    fun theBarOffersATrialOrASubscriptionUntilTheUserIsPaid() {
        UserStates.init(app)
        assertEquals(View.VISIBLE to "Start your free trial", bar().run { visibility to titleView.text.toString() })

        UserStates.signIn("reader@historyvault.example", "", OperationResults("u1", "s1", "1"))
        assertEquals(View.VISIBLE to "Subscribe now", bar().run { visibility to titleView.text.toString() })

        // only a test may make a user paid
        UserStates.setActiveSubscription(true)
        assertEquals(View.GONE to "", bar().run { visibility to titleView.text.toString() })
    }
}
