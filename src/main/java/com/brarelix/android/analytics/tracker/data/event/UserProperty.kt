/*
 * Describes user attributes as a sealed set of classes whose fields carry Gson serialized names,
 * so Gson output is keyed by those display names, e.g. {"Email": "..."}.
 */
package com.brarelix.android.analytics.tracker.data.event

import com.brarelix.android.analytics.tracker.data.value.AccountStatus
import com.brarelix.android.analytics.tracker.data.value.PlanType
import com.google.gson.annotations.SerializedName

/**
 * Used only as the default for billingPlatform in TrialStart.
 */
private const val DEFAULT_BILLING_PLATFORM: String = "Google"

/**
 * Sealed, so a when over UserProperty can be exhaustive.
 */
sealed class UserProperty {

    class TellUsWhoYouAre(
        @SerializedName("First Name")
        val firstName: String
    ) : UserProperty()

    class PushEnable(
        @SerializedName("Push Enabled")
        val enabled: Boolean
    ) : UserProperty()

    class Email(
        @SerializedName("Email")
        val email: String
    ) : UserProperty()

    /**
     * renewDays is a String and trialDays an Int, so Gson writes them as a JSON string and a JSON
     * number.
     */
    class TrialStart(
        @SerializedName("Trial Days")
        val trialDays: Int,
        @SerializedName("Renew Days")
        val renewDays: String,
        @SerializedName("Status")
        val accountStatus: AccountStatus,
        @SerializedName("Membership Plan")
        val planType: PlanType,
        @SerializedName("Billing Platform")
        val billingPlatform: String = DEFAULT_BILLING_PLATFORM
    ) : UserProperty()
}
