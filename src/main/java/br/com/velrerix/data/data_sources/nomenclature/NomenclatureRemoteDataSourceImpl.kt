/*
 * Wraps the nomenclature service call, turning its Retrofit response into the decoded body or an
 * exception for callers.
 */
package br.com.velrerix.data.data_sources.nomenclature

import br.com.velrerix.data.network.service.NomenclatureService
import retrofit2.HttpException

class NomenclatureRemoteDataSourceImpl(
    private val nomenclatureService: NomenclatureService,
) : NomenclatureDataSource {

    override suspend fun getNomenclatures() =
        nomenclatureService.getNomenclatures().run {
            // A non-2xx status throws HttpException carrying the response; a 2xx response with a
            // null body throws NullPointerException.
            if (isSuccessful) body()!! else throw HttpException(this)
        }
}
