/*
 * Exposes an API object and its EndPoints as read-only properties.
 */
package com.brarelix.android.core.storage.provider

import com.brarelix.android.core.data.config.API
import com.brarelix.android.core.data.config.EndPoints

interface APIProvider {

    val api: API
    val endpoints: EndPoints

}
