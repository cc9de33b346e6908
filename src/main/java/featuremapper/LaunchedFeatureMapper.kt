/*
 * Maps a launched feature network response to the domain model by copying its title and content.
 */
package featuremapper

import br.com.velrerix.data.network.model.launched_feature.LaunchedFeatureResponse
import br.com.velrerix.domain.model.launched_feature.LaunchedFeature
import mapper.EntityMapper

/**
 * A single stateless instance serves every mapping.
 */
object LaunchedFeatureMapper : EntityMapper<LaunchedFeatureResponse, LaunchedFeature> {
    override fun map(input: LaunchedFeatureResponse) = LaunchedFeature(input.title, input.content)
}
