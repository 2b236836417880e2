// Stand-in for the Localytics SDK, which no registry serves: the push campaign handed to
// MessagingListenerV2. The app only prints it.
package com.localytics.android;

public class PushCampaign {
}
