/*
 * Gets an address by CEP, and paged country and state lists, from LocationDataSource. Each
 * response goes through its own injected mapper and comes back as Result.Success inside
 * safeApiCall. No HTTP status is checked here, because the data source hands back response objects
 * directly.
 */
package br.com.velrerix.data.repository

import br.com.velrerix.common.model.Result
import br.com.velrerix.data.data_sources.location.LocationDataSource
import br.com.velrerix.data.network.model.cell.location.AddressResponse
import br.com.velrerix.data.network.util.safeApiCall
import entity.Address
import app.service.AddressService
import listmapper.AnyPagedListMapper
import mapper.EntityMapper

class LocationRepositoryImpl(
    private val locationRemoteDataSource: LocationDataSource,
    private val countryResponseToEntityMapper: AnyPagedListMapper,
    private val addressResponseToEntityMapper: EntityMapper<AddressResponse, Address>,
    private val stateResponseToEntityMapper: AnyPagedListMapper,
) : AddressService {
    override suspend fun getAddressFromCep(cep: String) =
        safeApiCall {
            // The CEP reaches getAddressFromCep exactly as given, with no formatting or validation here.
            Result.Success(locationRemoteDataSource.getAddressFromCep(cep).let { response ->
                addressResponseToEntityMapper.map(response)
            })
        }

    override suspend fun getCountryList(
        limit: Int,
        offset: Int,
    ) = safeApiCall {
        // Limit and offset go to the data source unchanged and unchecked, so limit 20 with offset
        // 40 asks for exactly those values.
        Result.Success(
            locationRemoteDataSource.getCountryList(limit, offset).let { response ->
                countryResponseToEntityMapper.map(response)
            },
        )
    }

    override suspend fun getStateList(
        limit: Int,
        offset: Int,
    ) = safeApiCall {
        // States use their own paged mapper instance, separate from the one for countries, though
        // both have the same type.
        Result.Success(
            locationRemoteDataSource.getStateList(limit, offset).let { response ->
                stateResponseToEntityMapper.map(response)
            },
        )
    }
}
