/*
 * Turns the terms-of-use Retrofit service into suspend calls that return plain bodies: a 2xx
 * response (isSuccessful) yields its body, and any other status throws HttpException wrapping the
 * failed response.
 */
package br.com.velrerix.data.data_sources.termsofuse

import br.com.velrerix.data.network.model.termsofuse.AcceptTermsOfUseBody
import br.com.velrerix.data.network.model.termsofuse.AcceptTermsOfUseResponse
import br.com.velrerix.data.network.model.termsofuse.TermsOfUseListResponse
import br.com.velrerix.data.network.service.TermsOfUseService
import retrofit2.HttpException

internal class TermsOfUseDataSourceImpl(private val service: TermsOfUseService) : TermsOfUseDataSource {
    override suspend fun acceptAllTermsOfUse(body: AcceptTermsOfUseBody): AcceptTermsOfUseResponse {
        service.acceptAllTermsOfUse(body).run {
            if (isSuccessful) return body()!!

            throw HttpException(this)
        }
    }

    override suspend fun getTermsOfUse(): List<TermsOfUseListResponse.TermsOfUse> {
        service.getTermsOfUse().run {
            // Only the wrapper's termsOfUseList is returned, and a successful response with a null
            // body throws NullPointerException from the !!.
            if (isSuccessful) return body()!!.termsOfUseList

            throw HttpException(this)
        }
    }
}
