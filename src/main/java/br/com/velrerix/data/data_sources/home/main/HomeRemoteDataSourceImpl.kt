package br.com.velrerix.data.data_sources.home.main

import br.com.velrerix.data.network.model.home.HomeResponse
import br.com.velrerix.data.network.model.home.HomeType
import br.com.velrerix.data.network.model.home.menu.MenuItemResponse
import br.com.velrerix.data.network.service.GeneralService
import retrofit2.HttpException
import java.util.Locale

class HomeRemoteDataSourceImpl(private val generalService: GeneralService) : HomeDataSource {
    override suspend fun getHome(type: HomeType, totalLatestPreaches: Int?): HomeResponse {
        // The enum name is lowercased with the device locale, so the path segment follows that
        // locale's case rules; a null totalLatestPreaches is passed through unchanged.
        val response = generalService.getHome(type.name.lowercase(Locale.getDefault()), totalLatestPreaches)

        if (!response.isSuccessful) {
            throw HttpException(response)
        }

        return response.body()!!
    }

    override suspend fun getHomeShortcuts(): List<MenuItemResponse> {
        val response = generalService.getHomeShortcuts()

        if (!response.isSuccessful) {
            throw HttpException(response)
        }

        return response.body()!!
    }
}
