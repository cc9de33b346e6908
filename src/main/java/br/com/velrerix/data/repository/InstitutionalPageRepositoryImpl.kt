/*
 * Fetches the institutional menu pages from GeneralService and converts the response into a
 * Result, with the request run through safeApiCall.
 */
package br.com.velrerix.data.repository

import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.model.institutionalpage.InstitutionalPageGroupMenu
import br.com.velrerix.data.network.service.GeneralService
import br.com.velrerix.data.network.util.safeApiCall
import app.service.InstitutionalPageRepository

class InstitutionalPageRepositoryImpl(
    private val generalService: GeneralService
) : InstitutionalPageRepository {

    override suspend fun retrieveMenuPages(): Result<List<InstitutionalPageGroupMenu>> {
        return safeApiCall {
            requestMenuPages()
        }
    }

    private suspend fun requestMenuPages(): Result<List<InstitutionalPageGroupMenu>> {
        generalService.getMenuPages().run {
            // Success needs both a successful status and a non-null body, so a successful response
            // with no body gets the same generic error as an HTTP failure.
            return if (isSuccessful && body() != null) {
                Result.Success(body()!!.objects)
            } else {
                Result.Error(Result.Error.Type.GENERIC)
            }
        }
    }
}
