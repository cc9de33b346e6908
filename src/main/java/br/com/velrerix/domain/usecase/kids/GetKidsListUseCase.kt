/*
 * Pages kids by limit and offset; for example limit 20 with offset 40 is the third page. Null
 * pages from the repository are dropped.
 */
package br.com.velrerix.domain.usecase.kids

import br.com.velrerix.data.repository.KidsRepositoryImpl
import br.com.velrerix.domain.model.kids.Kid
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import paging.Page

class GetKidsListUseCase(private val kidsRepository: KidsRepositoryImpl) {
    operator fun invoke(limit: Int, offset: Int): Flow<Page<Kid>> =
        kidsRepository.getKidsList(limit, offset).filterNotNull()
}
