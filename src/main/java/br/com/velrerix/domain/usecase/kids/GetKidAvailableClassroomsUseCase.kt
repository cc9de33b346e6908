package br.com.velrerix.domain.usecase.kids

import br.com.velrerix.data.repository.KidsRepositoryImpl
import br.com.velrerix.domain.model.kids.Kid
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import paging.Page

/**
 * The kids that can be checked in on date (yyyy-MM-dd), each with its available and booked
 * classrooms.
 */
class GetKidAvailableClassroomsUseCase(private val kidsRepository: KidsRepositoryImpl) {
    operator fun invoke(date: String): Flow<Page<Kid>> =
        kidsRepository.getKidAvailableClassrooms(date).filterNotNull()
}
