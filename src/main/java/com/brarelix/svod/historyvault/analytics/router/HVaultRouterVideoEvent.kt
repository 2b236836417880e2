/*
 * Builds a "Video View" analytics event whose data holds three keys that grow in step with their
 * values, each joining the brand, genre and series segments with pipes.
 */
package com.brarelix.svod.historyvault.analytics.router

import com.brarelix.android.analytics.router.MetaRouterEvent
import com.brarelix.android.core.extensions.noNull
import com.brarelix.android.core.extensions.notBlank

class HVaultRouterVideoEvent(
    genres: String?,
    seriesName: String?
) : MetaRouterEvent() {

    private object Keys {
        const val BRAND = "Brand"
        const val GENRE = "Genre"
        const val SERIES = "Series Name"
    }

    private object Values {
        const val APP = "History Vault"
    }

    private object Fallback {
        const val SERIES = "Special"
    }

    override val eventName: String = "Video View"

    /**
     * Each key lines up with its value segment by segment, so "Brand|Genre|Series Name" pairs with
     * "History Vault|<genres>|<series>". The series segment passes through notBlank with "Special"
     * as its fallback.
     */
    override val data: Map<String, String> = mapOf(
        Keys.BRAND to Values.APP,
        "${Keys.BRAND}|${Keys.GENRE}" to "${Values.APP}|${genres.noNull()}",
        "${Keys.BRAND}|${Keys.GENRE}|${Keys.SERIES}" to "${Values.APP}|${genres.noNull()}|${seriesName.notBlank(Fallback.SERIES)}"
    )

}
