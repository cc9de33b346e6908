package br.com.velrerix.data.network.model.home

import br.com.velrerix.data.network.model.launched_feature.LaunchedFeatureResponse
import br.com.velrerix.models.News
import com.google.gson.annotations.SerializedName

/**
 * The home of v2/home/app/{type}/: the user's unread notifications, the banners, the latest news
 * and the launched features.
 */
data class HomeResponse(
    val notifications: HomeNotificationsResponse? = null,
    val banners: List<HomeBannerResponse>? = null,
    val news: List<News>? = null,
    @SerializedName("launched_features") val launchedFeatures: List<LaunchedFeatureResponse>? = null,
)

data class HomeNotificationsResponse(@SerializedName("unread_count") val unreadCount: Int = 0)

data class HomeBannerResponse(val title: String? = null)
