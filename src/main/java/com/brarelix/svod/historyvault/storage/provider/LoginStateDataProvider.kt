/*
 * Works out login state from stored values, reading them again on every access. The user counts as
 * logged in whenever the stored email is neither null nor empty.
 */
package com.brarelix.svod.historyvault.storage.provider

import com.brarelix.android.core.storage.Storage
import com.brarelix.android.core.storage.StorageKey
import com.brarelix.android.core.storage.provider.LoginStateProvider
import javax.inject.Inject

class LoginStateDataProvider @Inject constructor(val storage: Storage) : LoginStateProvider {

    override val email: String get() = storage.getString(StorageKey.USER_EMAIL)
    override val username: String get() = storage.getString(StorageKey.USER_NAME)

    override val isUserLogIn: Boolean
        get() {
        return !storage.getString(StorageKey.USER_EMAIL).isNullOrEmpty()
    }
}
