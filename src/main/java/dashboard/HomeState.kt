/*
 * HomeMapper builds HomeState from the server's HomeResponse, so screens never see null lists.
 */
package dashboard

import br.com.velrerix.data.network.model.home.HomeBannerResponse
import br.com.velrerix.data.network.model.home.HomeResponse
import br.com.velrerix.domain.model.launched_feature.LaunchedFeature
import br.com.velrerix.models.News
import featuremapper.LaunchedFeatureMapper
import mapper.EntityMapper

/**
 * The home as the screens see it; lists the server left out are empty.
 */
data class HomeState(
    val notifications: Notifications,
    val banners: List<HomeBannerResponse>,
    val news: List<News>,
    val launchedFeatures: List<LaunchedFeature>,
) {
    data class Notifications(val unreadCount: Int)
}

class HomeMapper : EntityMapper<HomeResponse, HomeState> {
    /**
     * Missing notifications give an unread count of 0; null lists become empty; each launched
     * feature goes through LaunchedFeatureMapper, while banners and news pass through unchanged.
     */
    override fun map(input: HomeResponse) = HomeState(
        HomeState.Notifications(input.notifications?.unreadCount ?: 0),
        input.banners.orEmpty(),
        input.news.orEmpty(),
        input.launchedFeatures.orEmpty().map(LaunchedFeatureMapper::map),
    )
}
