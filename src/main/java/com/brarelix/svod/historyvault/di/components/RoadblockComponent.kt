/*
 * Dagger subcomponent whose only job is injecting dependencies into RoadblockActivity.
 */
package com.brarelix.svod.historyvault.di.components

import com.brarelix.svod.historyvault.activity.registration.RoadblockActivity
import dagger.Subcomponent

@Subcomponent
interface RoadblockComponent {

    fun inject(activity: RoadblockActivity)

}
