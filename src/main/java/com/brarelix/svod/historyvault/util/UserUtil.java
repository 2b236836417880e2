/*
 * Holds the RegistrationListener callback interface, which is notified on sign-out.
 */
package com.brarelix.svod.historyvault.util;

public class UserUtil {

    public interface RegistrationListener {
        void onSignOut();
    }
}
