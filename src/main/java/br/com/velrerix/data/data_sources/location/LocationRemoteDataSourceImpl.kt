/*
 * Looks up address, country and state data through LocationService. Each method maps a failed
 * Retrofit response to HttpException and a successful one to its decoded body. The class holds
 * only the service, so calls are independent of each other.
 */
package br.com.velrerix.data.data_sources.location

import br.com.velrerix.data.network.model.base.PagedListResponse
import br.com.velrerix.data.network.model.cell.location.AddressResponse
import br.com.velrerix.data.network.model.cell.location.CountryResponse
import br.com.velrerix.data.network.model.cell.location.StateResponse
import br.com.velrerix.data.network.service.LocationService
import retrofit2.HttpException

class LocationRemoteDataSourceImpl(private val service: LocationService) : LocationDataSource {

    /**
     * The cep string is passed through as given, with no format check or trimming here.
     */
    override suspend fun getAddressFromCep(cep: String): AddressResponse {
        return service.getAddressInfoFromCep(cep).let { response ->
            if (!response.isSuccessful) throw HttpException(response)
            response.body()!!
        }
    }

    /**
     * limit and offset go to the service unchanged, with no range check here.
     */
    override suspend fun getCountryList(limit: Int, offset: Int): PagedListResponse<CountryResponse> {
        return service.getCountryList(limit, offset).let { response ->
            if (!response.isSuccessful) throw HttpException(response)
            response.body()!!
        }
    }

    override suspend fun getStateList(limit: Int, offset: Int): PagedListResponse<StateResponse> {
        // Uses the same paging contract as getCountryList, with limit and offset passed straight
        // to the service.
        return service.getStateList(limit, offset).let { response ->
            if (!response.isSuccessful) throw HttpException(response)
            response.body()!!
        }
    }
}
