/*
 * Exposes the static UserStates store through the UserStatesDelegate interface, so code that holds
 * only the interface can read and change user, subscription and config state. Each method forwards
 * straight to the UserStates method of the same name and returns its result unchanged; isSignIn is
 * the one case where the names differ. There is no state here, so every instance sees the same
 * shared preferences, and UserStates.init must have run before any method is called.
 */
package com.brarelix.svod.historyvault;

import com.brarelix.android.core.UserStatesDelegate;
import com.brarelix.android.core.data.config.Config;
import com.brarelix.android.core.data.entitlements.user.SubscriptionResult;
import com.brarelix.android.core.data.entitlements.user.SubscriptionStatus;
import com.brarelix.android.core.data.pulse.Pulses;
import com.brarelix.android.core.models.Message;

public class UserStatesBridge implements UserStatesDelegate {

    @Override
    public Message getMessage(String message) {
        return UserStates.getMessage(message);
    }

    @Override
    public void setFirstName(String firstName) {
        UserStates.setFirstName(firstName);
    }

    @Override
    public void setActiveSubscription(boolean activeSubscription) {
        UserStates.setActiveSubscription(activeSubscription);
    }

    @Override
    public void setSubscriptionStatus(SubscriptionResult subscriptionResult) {
        UserStates.setSubscriptionStatus(subscriptionResult);
    }

    @Override
    public boolean isActiveSubscription() {
        return UserStates.isActiveSubscription();
    }

    @Override
    public void setRegistrationProgress(int status) {
        UserStates.setRegistrationProgress(status);
    }

    @Override
    public Config getConfig() {
        return UserStates.getConfig();
    }

    @Override
    public void signOut() {
        UserStates.signOut();
    }

    @Override
    public void signOut(Pulses allPulses) {
        // Unlike the no-argument signOut, this variant also refreshes the progress bars for the
        // given pulses.
        UserStates.signOut(allPulses);
    }

    @Override
    public String getUid() {
        return UserStates.getUid();
    }

    @Override
    public void setReceiptToken(String token) {
        UserStates.setReceiptToken(token);
    }

    @Override
    public SubscriptionStatus getCurrentSubscriptionStatus() {
        return UserStates.getCurrentSubscriptionStatus();
    }

    @Override
    public boolean isSignIn() {
        // Maps to UserStates.isSignedIn, which requires email, uid, signature and signature
        // timestamp all to be present.
        return UserStates.isSignedIn();
    }

    @Override
    public String getSignature() {
        return UserStates.getSignature();
    }

    @Override
    public String getSignatureTimestamp() {
        return UserStates.getSignatureTimestamp();
    }

    @Override
    public String getEmail() {
        return UserStates.getEmail();
    }
}
