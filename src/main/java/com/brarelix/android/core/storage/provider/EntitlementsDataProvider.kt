/*
 * Exposes one read-only Entitlements object for callers to query.
 */
package com.brarelix.android.core.storage.provider

import com.brarelix.android.core.data.config.Entitlements

interface EntitlementsDataProvider {

    val entitlements: Entitlements

}
