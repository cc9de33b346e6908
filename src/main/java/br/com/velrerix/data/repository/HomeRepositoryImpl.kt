/*
 * Wraps the home and shortcut requests from HomeDataSource in cold flows, mapping each response to
 * home state or menu items and emitting it from inside the unsafeApiCall block.
 */
package br.com.velrerix.data.repository

import br.com.velrerix.data.data_sources.home.main.HomeDataSource
import br.com.velrerix.data.network.model.home.HomeResponse
import br.com.velrerix.data.network.model.home.HomeType
import dashboard.HomeState
import br.com.velrerix.data.network.util.unsafeApiCall
import kotlinx.coroutines.flow.flow
import mapper.EntityMapper
import menu.MenuItemMapper
import app.service.HomeRepository

class HomeRepositoryImpl(
    private val dataSource: HomeDataSource,
    private val homeMapper: EntityMapper<HomeResponse, HomeState>,
) : HomeRepository {
    /**
     * PRO passes the requested count of latest preaches to the data source, while STARTER leaves
     * it null.
     */
    override suspend fun retrieveHomePro(totalLatestPreaches: Int) =
        flow { unsafeApiCall { requestHome(HomeType.PRO, totalLatestPreaches).also { emit(it) } } }

    override suspend fun retrieveHomeStarter() =
        flow { unsafeApiCall { requestHome(HomeType.STARTER).also { emit(it) } } }

    override suspend fun getShortcuts() =
        flow {
            unsafeApiCall {
                // A missing shortcut list is emitted as an empty one
                dataSource.getHomeShortcuts()?.map { MenuItemMapper.map(it) }.orEmpty().also { menuItems ->
                    emit(menuItems)
                }
            }
        }

    /**
     * Both home variants share this step, so the state they emit depends only on homeMapper's
     * conversion of the fetched HomeResponse.
     */
    private suspend fun requestHome(type: HomeType, totalLatestPreaches: Int? = null) =
        dataSource.getHome(type, totalLatestPreaches).let { homeMapper.map(it) }
}
