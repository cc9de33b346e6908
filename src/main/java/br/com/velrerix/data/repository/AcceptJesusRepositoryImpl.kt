/*
 * Sends a report to the general service, wrapping the request in safeApiCall so that thrown errors
 * become typed Result.Error values.
 */
package br.com.velrerix.data.repository

import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.model.acceptjesus.AcceptJesusRequest
import br.com.velrerix.data.network.service.GeneralService
import br.com.velrerix.data.network.util.safeApiCall
import model.ReportRequest
import app.service.AcceptJesusRepository

class AcceptJesusRepositoryImpl constructor(private val generalService: GeneralService) :
    AcceptJesusRepository {
    override suspend fun sendAcceptJesus(acceptJesus: ReportRequest): Result<Boolean> = safeApiCall {
        postAcceptJesus(acceptJesus)
    }

    private suspend fun postAcceptJesus(reportRequest: ReportRequest): Result<Boolean> {
        // Fields are passed by position, so their order must match the AcceptJesusRequest
        // constructor. The report type is sent as its value.
        val request = AcceptJesusRequest(
            reportRequest.churchId,
            reportRequest.reportType.value,
            reportRequest.name,
            reportRequest.email,
            reportRequest.phone,
            reportRequest.address,

            )
        val response = generalService.sendAcceptJesus(request)
        // An unsuccessful response is returned rather than thrown, so it ends as a GENERIC error
        // without a status code.
        return if (response.isSuccessful) {
            Result.Success(true)
        } else {
            Result.Error(Result.Error.Type.GENERIC)
        }
    }
}
