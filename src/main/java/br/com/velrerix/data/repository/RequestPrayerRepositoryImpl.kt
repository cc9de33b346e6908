/*
 * Sends a prayer request by mapping the domain object to its network body and posting it through
 * the general service, reducing the outcome to a Boolean Result.
 */
package br.com.velrerix.data.repository

import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.model.requestprayer.RequestPrayerRequest
import br.com.velrerix.data.network.service.GeneralService
import br.com.velrerix.data.network.util.safeApiCall
import mapper.EntityMapper
import prayer.PrayerRequest
import app.service.RequestPrayerRepository

class RequestPrayerRepositoryImpl(
    private val service: GeneralService,
    private val requestPrayerMapper: EntityMapper<PrayerRequest, RequestPrayerRequest>
) : RequestPrayerRepository {

    override suspend fun requestPrayer(requestPrayer: PrayerRequest): Result<Boolean> {
        return safeApiCall { postRequestPrayer(requestPrayer) }
    }

    private suspend fun postRequestPrayer(requestPrayer: PrayerRequest): Result<Boolean> {
        val data = requestPrayerMapper.map(requestPrayer)
        val response = service.sendRequestPrayer(data)
        // Only the response's success flag is checked and the body is ignored; any unsuccessful
        // response becomes a GENERIC error.
        return if (response.isSuccessful) Result.Success(true)
        else Result.Error(Result.Error.Type.GENERIC)
    }
}
