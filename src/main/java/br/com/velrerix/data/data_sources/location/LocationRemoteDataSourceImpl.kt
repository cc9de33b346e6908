package br.com.velrerix.data.data_sources.location

import br.com.velrerix.data.network.service.LocationService
import retrofit2.HttpException

/**
 * Each lookup throws HttpException on a non-2xx status. Otherwise the body is returned through
 * `!!`.
 */
class LocationRemoteDataSourceImpl(private val service: LocationService) : LocationDataSource {

    override suspend fun getAddressFromCep(cep: String): AddressInfoFromCepResponse {
        return service.getAddressInfoFromCep(cep).let { response ->
            if (!response.isSuccessful) throw HttpException(response)
            response.body()!!
        }
    }

    /**
     * page and pageSize go to the service unchanged, with no range check here.
     */
    override suspend fun getCountryList(page: Int, pageSize: Int): CountrySearchResponse {
        return service.getCountryList(page, pageSize).let { response ->
            if (!response.isSuccessful) throw HttpException(response)
            response.body()!!
        }
    }

    override suspend fun getStateList(page: Int, pageSize: Int): StateOrCitySearchResponse {
        return service.getStateList(page, pageSize).let { response ->
            if (!response.isSuccessful) throw HttpException(response)
            response.body()!!
        }
    }
}
