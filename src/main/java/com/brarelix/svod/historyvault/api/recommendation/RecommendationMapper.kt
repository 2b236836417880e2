/*
 * Pairs each recommendation kind with a string id and a lambda that reads its section title from
 * the given config object.
 */
package com.brarelix.svod.historyvault.api.recommendation

import com.brarelix.android.core.data.config.AdobeTarget

enum class RecommendationMapper(val id: String, val titleCreator: (AdobeTarget) -> String) {
  YOU_MAY_ALSO_LIKE("1", { adobeTarget -> adobeTarget.youMayAlsoLikeTitle }),
  MOST_POPULAR("2", { adobeTarget -> adobeTarget.mostPopularTitle })
}
